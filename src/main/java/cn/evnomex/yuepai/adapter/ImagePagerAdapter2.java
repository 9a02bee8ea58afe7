/*
 * Pages a list of SubClassBean as banner views. Each page inflates banner_layout1, splits the
 * title into style and price text, loads the image with Glide and returns the page view itself as
 * the key, which isViewFromObject matches by identity.
 */
package cn.evnomex.yuepai.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.bean.SubClassBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class ImagePagerAdapter2 extends PagerAdapter {
    private List<SubClassBean> mList;
    private Context context;

    public ImagePagerAdapter2(Context context, List<SubClassBean> list) {
        this.context = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // Reads the size of the list passed in, so that list must not be null.
        return mList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent, so it is attached only by the addView call below.
        RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.banner_layout1, null);
        SubClassBean bannerData = mList.get(position);
        // For a null entry the empty view is returned without being added to the container.
        if (bannerData != null) {
            ImageView imageView = inflate.findViewById(R.id.iv_banner);
            TextView textStyle = inflate.findViewById(R.id.styleImgTv);
            TextView price = inflate.findViewById(R.id.priceTv);
            TextView pricetime = inflate.findViewById(R.id.price_time);
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            //判断金额
            if (bannerData.getTitle().contains("￥")) {
                // The text after "￥" is split again on "/". For example, "Portrait￥300/h" gives
                // "Portrait", "￥300/" and "h". A title ending in "￥" gives an empty second
                // element.
                String[] priceArray = bannerData.getTitle().split("￥", -1);
                textStyle.setText(priceArray[0]);
                // Without "/" the price views keep their layout text; titles without "￥" leave all
                // three text views unset.
                if (priceArray[1].contains("/")) {
                    String[] priceTimes = priceArray[1].split("/", -1);
                    price.setText("￥" + priceTimes[0] + "/");
                    pricetime.setText(priceTimes[1]);
                }
            }
            Glide.with(context).load(bannerData.getImage())
                    .into(imageView);
            container.addView(inflate);
        }
        return inflate;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem returned as the key.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
