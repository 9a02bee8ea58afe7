/*
 * Pages through a list of image URLs for one model, one page per URL, with Glide loading each
 * image into an inflated card. Every page shows height, weight and sign from the shared
 * ModelDetailsBean, but the page counter and overlay appear only on the first page. Tapping a card
 * opens BigImgViewerActivity with the full URL list, the tapped index, the category and the bean,
 * so the viewer can start at that image. instantiateItem adds each page to the container and
 * returns the view itself as its key, and destroyItem removes that same view.
 */
package cn.evnomex.yuepai.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.BigImgViewerActivity;
import cn.evnomex.yuepai.bean.ModelDetailsBean;
import cn.evnomex.yuepai.util.PlayUtil;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ModelPicAdapter extends PagerAdapter {

    private Context context;

    /**
     * Image URLs, one per page. Its size is the page count, and it is handed to the viewer cast to
     * ArrayList, so callers must pass an ArrayList.
     */
    private List<String> mList;

    private ModelDetailsBean modelDetailsBean;
    private String category;




    public ModelPicAdapter(Context context, List<String> mList, ModelDetailsBean modelDetailsBean,String category) {
        super();
        this.context = context;
        this.mList = mList;
        this.category = category;
        this.modelDetailsBean = modelDetailsBean;
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the inflated view itself as the page object.
        return view == object;
    }
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.model_layout_item, null);

        ((View)view.findViewById(R.id.cardLayout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // From Lollipop on, the Intent is built here with four extras; older releases pass
                // the same values through BigImgViewerActivity.action.
                if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
                    Intent intent=new Intent(context, BigImgViewerActivity.class);
                    intent.putExtra("position",position);
                    intent.putExtra("category",category);
                    intent.putExtra("modelDetailsBean",modelDetailsBean);
                    intent.putStringArrayListExtra("imgUrls", (ArrayList<String>) mList);
                    context.startActivity(intent);
                }else{
                    BigImgViewerActivity.action(context, (ArrayList<String>) mList,category, position,modelDetailsBean);
                }
            }
        });

        LinearLayout fontLayout = view.findViewById(R.id.fontLayout);
        ImageView shape_iv = view.findViewById(R.id.shape_iv);
        TextView tv_page = view.findViewById(R.id.tv_page);

        // Both states are set on every call, so each newly inflated page shows the overlay and
        // counter only at index 0.
        if (position==0){
            fontLayout.setVisibility(View.VISIBLE);
            shape_iv.setVisibility(View.VISIBLE);
            tv_page.setVisibility(View.VISIBLE);
        }else{
            fontLayout.setVisibility(View.GONE);
            shape_iv.setVisibility(View.GONE);
            tv_page.setVisibility(View.GONE);
        }
        ImageView imageView = view.findViewById(R.id.imageView);
        TextView height = view.findViewById(R.id.height);
        TextView weight = view.findViewById(R.id.weight);
        TextView sing = view.findViewById(R.id.sing);
        height.setText(PlayUtil.getNotNull(modelDetailsBean.getHeight()));
        weight.setText(PlayUtil.getNotNull(modelDetailsBean.getWeight()));
        // A null or empty sign falls back to a fixed default text rather than showing a blank
        // field.
        if (modelDetailsBean.getSign()==null || "".equals(modelDetailsBean.getSign())){
            sing.setText("75D");
        }else{
            sing.setText(PlayUtil.getNotNull(modelDetailsBean.getSign()));
        }
        // One-based counter over the list size; for example, position 0 of 5 URLs reads "1/5".
        tv_page.setText(""+(position+1)+"/"+mList.size());

        Glide.with(context).load(mList.get(position)).into(imageView);
        // The view must be both added and returned, because destroyItem removes the object
        // returned here.
        container.addView(view);
        return view;
    }



    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }



}
