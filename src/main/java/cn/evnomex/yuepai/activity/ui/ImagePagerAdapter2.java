/*
 * Pager adapter that builds one banner page per SubClassBean. For each page it inflates
 * banner_layout1, splits the bean's title into a style label and a price, loads the bean's image
 * with Glide over a loading placeholder, and adds the page to the container. The adapter uses the
 * list it is given directly, so getCount() reflects any later changes to it.
 */
package cn.evnomex.yuepai.activity.ui;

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
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * BannerAdapter
 */

class ImagePagerAdapter2 extends PagerAdapter {


	private Context context;
	/**
	 * Backing list; instantiateItem indexes straight into it by position.
	 */
	private List<SubClassBean> mList;

	public ImagePagerAdapter2(Context context, List<SubClassBean> list) {
		this.context = context;
		this.mList = list;
	}


	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflated with no parent so it can be added to the pager's container explicitly below.
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.banner_layout1, null);
        SubClassBean bannerListBean = mList.get(position);
		// A null entry gets a page that is returned unfilled and is never added to the container.
		if (bannerListBean != null){
            ImageView iv = layout.findViewById(R.id.iv_banner);
            TextView styleImgTv = layout.findViewById(R.id.styleImgTv);
            TextView priceTv = layout.findViewById(R.id.priceTv);
            TextView priceTimeTv = layout.findViewById(R.id.price_time);
            layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
				}
			});
            String title = bannerListBean.getTitle();
            if (title.contains("￥")){
            	// A title ending in "￥" keeps an empty price part, so titleData[1] is "".
            	String [] titleData = title.split("￥", -1);
            	styleImgTv.setText(titleData[0]);
            	// Example: the title "Style￥200/hour" gives the label "Style", the price "￥200/"
            	// and the time "hour"; with no "/", both price views keep their layout text.
            	if (titleData[1].contains("/")){
            		String [] moneyData = titleData[1].split("/", -1);
            		priceTv.setText("￥"+moneyData[0]+"/");
            		priceTimeTv.setText(moneyData[1]);
				}
			}
            Glide.with(context).load(bannerListBean.getImage())
                    .apply(new RequestOptions()
							.placeholder(R.drawable.loading_background))
	                .into( iv );
		container.addView( layout );
        }
		return layout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((RelativeLayout)object);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself as the key object, so an identity check is
		// enough.
		return arg0 == arg1;
	}
}
