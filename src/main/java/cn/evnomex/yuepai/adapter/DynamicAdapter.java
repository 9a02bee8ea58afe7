/*
 * Binds each DiscoverItemBean of a feed to a recycled row. convert first hides every optional view
 * through resetView and fills the header through setTitle. It then branches on the newsType code:
 * works may show a tag label, invites fill an invite header via setInvite, and setBottomVisible
 * may add an apply button. setBottom then fills a footer for every type, after which convert sets
 * the delete/report icon, lays images out by count and builds a nested horizontal list of
 * invitees. The constructor picks the row layout and isFlag, while userId, PaiApplication.identity
 * and DyniFragment.watermark are shared state read during binding.
 */
package cn.evnomex.yuepai.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.BigImgViewerActivity;
import cn.evnomex.yuepai.activity.ModelDetailsActivity;
import cn.evnomex.yuepai.activity.main.TestActivity;
import cn.evnomex.yuepai.bean.DiscoverItemBean;
import cn.evnomex.yuepai.bean.DiscoverItemBeanImages;
import cn.evnomex.yuepai.bean.DiscoverItemBeanInvites;
import cn.evnomex.yuepai.bean.DiscoverItemBeanRemark;
import cn.evnomex.yuepai.fragment.DyniFragment;
import cn.evnomex.yuepai.util.DensityUtil;
import cn.evnomex.yuepai.util.SPUtils;
import cn.evnomex.yuepai.widget.ItemDecorationDynamic;
import cn.evnomex.yuepai.widget.RoundAngleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import static cn.evnomex.yuepai.util.PlayUtil.getNotNull;

public class DynamicAdapter extends BaseQuickAdapter<DiscoverItemBean, BaseViewHolder> {

    private int itemCount;
    private QMUIRoundLinearLayout radiusIV;
    /**
     * newsType codes compared with item.getNewsType(): "1" to "3" are published works, "4" and "5"
     * are invitations, and any other value takes the invitation branch of convert.
     */
    private String sysProduction = "1";//官方发布作品
    private String modelProduction = "2";//模特发布作品
    private String manProduction = "3";//摄影师发布作品
    private String sysInvite = "4";//官方邀约
    private String modelInvite = "5";//模特约拍
    /**
     * Read once from SPUtils in the constructor and compared with item.getTargetId() to tell
     * whether the viewer published the item; a later change of stored uid is not seen by an
     * existing adapter.
     */
    private String userId = "";
    /**
     * "1" for the general feed layout, "2" for the mine layout; only the constructor sets it, and
     * convert uses it to choose the delete/report behaviour.
     */
    private String isFlag = "";

    ArrayList<String> imageList = new ArrayList<>();

    /**
     * Avatar options: a 180dp corner radius with zero margin rounds all corners; RGB_565 decodes
     * without alpha at two bytes per pixel. Used for iv_head_image and the invitee avatars.
     */
    private RequestOptions requestOptions2 = new RequestOptions()
            .placeholder(R.drawable.image_loading_rounde)
            .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(DensityUtil.dip2px(180),
                    0, RoundedCornersTransformation.CornerType.ALL)))
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .format(DecodeFormat.PREFER_RGB_565);

    /**
     * Options for content images: placeholder, automatic disk caching and RGB_565, with no corner
     * transformation.
     */
    private RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.drawable.image_loading)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .format(DecodeFormat.PREFER_RGB_565);

    public DynamicAdapter() {
        super(R.layout.fragment_find_home_list);
        userId = (String) SPUtils.get("uid_id", "");
        isFlag = "1";
    }

    /**
     * Selecting this overload is what picks the mine layout and isFlag "2".
     */
    public DynamicAdapter(String isMine) {
        super(R.layout.fragment_find_home_list_mine);
        userId = (String) SPUtils.get("uid_id", "");
        isFlag = "2";
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscoverItemBean item) {
        // Must run first: a recycled holder keeps the visibility set for its previous item, so a
        // row that showed the three-image layout would otherwise keep it when bound to a two-image
        // item.
        resetView(helper);
        setTitle(helper, item);

        // Works hide both like/fans text views here, even though setBottom later writes text into
        // them; every other code is treated as an invitation.
        if (item.getNewsType().equals(sysProduction) || item.getNewsType().equals(modelProduction) || item.getNewsType().equals(manProduction)) {// 官方作品 || 模特作品 || 摄影师作品
            setDynamicStyleText(helper, item);
            helper.setGone(R.id.tv_likeAndFans, false);
            helper.setGone(R.id.bottomTextView, false);
        } else {// 约拍信息
            helper.setVisible(R.id.yaopai_iv, true);
            helper.setVisible(R.id.yaoyueTopLayout, true);
            setInvite(helper, item);
        }

        // Identity "3" never gets the apply button; for other identities setBottomVisible may
        // still return without showing it.
        if (!PaiApplication.identity.equals("3")) {
            setBottomVisible(helper, item);
        }

        // Registered as a child click so the host's item-child listener receives delete/report
        // taps for every type; visibility below decides whether it can be seen.
        helper.addOnClickListener(R.id.yaopai_delete_iv);
        // Only model invitations show the bottom price and its trailing text, which resetView hid
        // beforehand.
        if (item.getNewsType().equals(modelInvite)) {
            helper.setVisible(R.id.bottomPriceTv, true);
            helper.setVisible(R.id.endTextView, true);
            helper.setText(R.id.bottomPriceTv, item.getPrice());
        }
        // Local list captured by this row's click listeners, so each row opens its own images in
        // the viewer; when a watermark suffix is set it is appended to every path sent to the
        // viewer, while thumbnails load the raw paths.
        ArrayList<String> imageList = new ArrayList<>();
        // getImages() may be null here, so the loop checks it before reading the size.
        for (int i = 0; item.getImages() != null && i < item.getImages().size(); i++) {
            if (DyniFragment.watermark != null) {
                imageList.add(item.getImages().get(i).getImgPath() + DyniFragment.watermark);
            } else {
                imageList.add(item.getImages().get(i).getImgPath());
            }
        }

        setBottom(helper, item);
        // Feed mode only toggles visibility and keeps the layout's own label: shown for the
        // publisher, hidden on others' invitations, shown as report on others' works.
        if (isFlag.equals("1")) {
            if (item.getTargetId().equals(userId)) {
                helper.setVisible(R.id.yaopai_delete_iv, true);//发布者可删除
            } else if (sysInvite.equals(item.getNewsType()) || modelInvite.equals(item.getNewsType())) {
                helper.setVisible(R.id.yaopai_delete_iv, false);//约拍不可举报删除
            } else {
                helper.setVisible(R.id.yaopai_delete_iv, true);//举报
            }
        }
        //我的
        if (isFlag.equals("2")) {
            if (item.getTargetId().equals(userId)) {
                helper.setVisible(R.id.yaopai_delete_iv, true);//发布者可删除
                helper.setText(R.id.yaopai_delete_iv, "删除");
            } else if (sysInvite.equals(item.getNewsType()) || modelInvite.equals(item.getNewsType())) {
                helper.setVisible(R.id.yaopai_delete_iv, false);//约拍不可举报删除
            } else {
                helper.setText(R.id.yaopai_delete_iv, "举报");
                helper.setVisible(R.id.yaopai_delete_iv, true);//举报
            }
        }

        // Counts 3 and 2 or 4 to 10 take the two branches below; the layouts they show were hidden
        // by resetView.
        if (item.getImages() != null) {
            // One image is only drawn by setInvite and only for system invites. More than ten get
            // no image views at all.
            switch (item.getImages().size()) {
                case 3:
                    helper.setVisible(R.id.threeImgLayout, true);
                    Glide.with(mContext).load(item.getImages().get(0).getImgPath())
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .apply(requestOptions)
                            .into((RoundAngleImageView) helper.getView(R.id.pic1));
                    Glide.with(mContext).load(item.getImages().get(1).getImgPath())
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .apply(requestOptions)
                            .into((RoundAngleImageView) helper.getView(R.id.pic2));
                    Glide.with(mContext).load(item.getImages().get(2).getImgPath())
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .apply(requestOptions)
                            .into((RoundAngleImageView) helper.getView(R.id.pic3));

                    // Listeners are replaced on every bind; the index passed matches the image's
                    // position in imageList, which is built in the same order as getImages().
                    helper.getView(R.id.pic1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BigImgViewerActivity.action(mContext, imageList, 0);
                        }
                    });
                    helper.getView(R.id.pic2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BigImgViewerActivity.action(mContext, imageList, 1);
                        }
                    });
                    helper.getView(R.id.pic3).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BigImgViewerActivity.action(mContext, imageList, 2);
                        }
                    });
                    break;
                case 2:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                    helper.setVisible(R.id.picRecyclerView, true);

                    // The decoration is added only when none is present because addItemDecoration
                    // stacks one more on each bind of a recycled view.
                    RecyclerView picRecyclerView = helper.getView(R.id.picRecyclerView);
                    GridLayoutManager manager;
                    // Two images get a two-column grid, four to ten a three-column one.
                    if (item.getImages().size() == 2) {
                        manager = new GridLayoutManager(mContext, 2);
                        manager.setOrientation(RecyclerView.VERTICAL);
                        if (picRecyclerView.getItemDecorationCount() == 0) {
                            picRecyclerView.addItemDecoration(new ItemDecorationDynamic(DensityUtil.dip2px(4), 2, DensityUtil.dip2px(4)));
                        }
                    } else {
                        manager = new GridLayoutManager(mContext, 3);
                        manager.setOrientation(RecyclerView.VERTICAL);
                        if (picRecyclerView.getItemDecorationCount() == 0) {
                            picRecyclerView.addItemDecoration(new ItemDecorationDynamic(DensityUtil.dip2px(4), 3, DensityUtil.dip2px(4)));
                        }
                    }
                    // A new layout manager and nested adapter are created on each bind of this
                    // row.
                    picRecyclerView.setLayoutManager(manager);
                    BaseQuickAdapter<DiscoverItemBeanImages, BaseViewHolder> adapterPic = new BaseQuickAdapter<DiscoverItemBeanImages, BaseViewHolder>(R.layout.item_pic_dy) {
                        @Override
                        protected void convert(BaseViewHolder mHelper, DiscoverItemBeanImages mItem) {
                            // override(200, 200) limits the decoded bitmap size for grid cells
                            // before the shared placeholder and format options apply.
                            Glide.with(mContext)
                                    .asBitmap()
                                    .load(mItem.getImgPath())
                                    .apply(new RequestOptions().override(200, 200))
                                    .apply(requestOptions)
                                    .into((ImageView) mHelper.getView(R.id.iamgeView));
                            mHelper.addOnClickListener(R.id.iamgeView);
                        }

                        @Override
                        public long getItemId(int position) {
                            return position;
                        }
                    };
                    adapterPic.setOnItemChildClickListener(new OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter mAdapter, View view, int mPosition) {
                            // mPosition is the cell's position in item.getImages(), which lines up
                            // with the same index in imageList.
                            BigImgViewerActivity.action(mContext, imageList, mPosition);

                        }
                    });
                    picRecyclerView.setAdapter(adapterPic);
                    adapterPic.setNewData(item.getImages());
                    break;
                default:
                    break;
            }
        }

        // A null or empty invitee list hides the section; for other types the label keeps whatever
        // text it last had.
        if (item.getInvites() == null || item.getInvites().size() == 0) {
            helper.setGone(R.id.judge_Layout, false);
        } else {
            if (item.getNewsType().equals(sysInvite)) {
                helper.setText(R.id.userListTV, "应邀的模特");
            }
            if (item.getNewsType().equals(modelInvite)) {
                helper.setText(R.id.userListTV, "应邀的摄影师");
            }
            helper.setVisible(R.id.judge_Layout, true);

            // Horizontal strip of invitee avatars; only judge_iv_head is registered as a clickable
            // child in the nested convert.
            RecyclerView judgeRecyclerView = helper.getView(R.id.judge_recyclerLayout);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(RecyclerView.HORIZONTAL);
            judgeRecyclerView.setLayoutManager(manager);
            final BaseQuickAdapter<DiscoverItemBeanInvites, BaseViewHolder> adapter = new BaseQuickAdapter<DiscoverItemBeanInvites, BaseViewHolder>(R.layout.judge_bottom_layout) {
                @Override
                protected void convert(BaseViewHolder mHelper, DiscoverItemBeanInvites mItem) {
                    Glide.with(mContext).load(mItem.getAvatar()).apply(requestOptions2).into((ImageView) mHelper.getView(R.id.judge_iv_head));
                    mHelper.addOnClickListener(R.id.judge_iv_head);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }
            };
            adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                    // position indexes item.getInvites(), the same list passed to setNewData, so
                    // it points at the tapped invitee.
                    DiscoverItemBeanInvites invite = item.getInvites().get(position);
                    switch (view.getId()) {
                        case R.id.judgeLayout:
                        case R.id.judge_iv_head:
                            // Identity "1" opens ModelDetailsActivity for system invitations and
                            // TestActivity for model invitations, and nothing for other types;
                            // every other identity always opens TestActivity.
                            if (PaiApplication.identity.equals("1")) {
                                if (item.getNewsType().equals(sysInvite)) {
                                    ModelDetailsActivity.action(mContext, invite.getTargetId());
                                } else if (item.getNewsType().equals(modelInvite)) {
                                    TestActivity.action(mContext, invite.getTargetId(), false);
                                }
                            } else {
                                TestActivity.action(mContext, invite.getTargetId(), false);
                            }
                            break;
                    }
                }
            });
            judgeRecyclerView.setAdapter(adapter);
            adapter.setNewData(item.getInvites());
        }
    }

    /**
     * 重置控件
     *
     * @param helper
     */
    private void resetView(BaseViewHolder helper) {
        // setVisible(false) in BaseViewHolder makes the view INVISIBLE, so it keeps its space,
        // while the setGone calls below use GONE and free it.
        helper.setVisible(R.id.yaopai_iv, false);//约拍头图
        helper.setGone(R.id.find_home_content_tv, false);//内容
        helper.setGone(R.id.yaoyueTopLayout, false);//约拍头布局
        helper.setGone(R.id.picRecyclerView, false);//图片列表
        helper.setGone(R.id.threeImgLayout, false);//三图布局
        helper.setGone(R.id.judge_Layout, false);//应邀列表
        helper.setGone(R.id.sysBottomLayout, false);//官方作品底部
        helper.setGone(R.id.styleLayout, false);//约拍图片
        helper.setGone(R.id.commitBtn, false);//约
        helper.setGone(R.id.modelStyleShowTv, false);//模特标签
        helper.setGone(R.id.bottomLayout, false);
        helper.setGone(R.id.is_vip_iv, false);//会员
        helper.setGone(R.id.bottomPriceTv, false);//底部价格
        helper.setGone(R.id.endTextView, false);
    }

    /**
     * 设置底部赞的布局，人气值（暂时无）
     *
     * @param helper
     * @param item
     */
    private void setBottom(BaseViewHolder helper, DiscoverItemBean item) {
        // System works show up to four remark lines, each only when its value is non-empty after
        // getNotNull; other types use bottomLayout instead of sysBottomLayout.
        if (item.getNewsType().equals(sysProduction)) {//官方作品
            DiscoverItemBeanRemark remark = null;
            if (item.getRemark() != null) {
                remark = item.getRemark();
                if (!"".equals(getNotNull(item.getTagStr()))) {
                    // Style falls back to the tag string with commas turned into "、", e.g. tagStr
                    // "Retro,Street" with an empty style shows "风格： Retro、Street".
                    String style = getNotNull(item.getStyle());
                    if (style.equals("")){
                      style = item.getTagStr().replaceAll(",", "、") ;
                    }
                    helper.setText(R.id.textStyle, "风格： " + style).setGone(R.id.textStyle, true);
                } else {
                    helper.setGone(R.id.textStyle, false);
                }
                if (!"".equals(getNotNull(remark.getName()))) {
                    helper.setText(R.id.textModel, "模特： " + remark.getName()).setGone(R.id.textModel, true);
                } else {
                    helper.setGone(R.id.textModel, false);
                }
                if (!"".equals(getNotNull(remark.getAperture()))) {
                    helper.setText(R.id.textLight, "光圈： " + remark.getAperture()).setGone(R.id.textLight, true);
                } else {
                    helper.setGone(R.id.textLight, false);
                }
                if (!"".equals(getNotNull(remark.getIso()))) {
                    helper.setText(R.id.textIso, "ISO： " + remark.getIso()).setGone(R.id.textIso, true);
                } else {
                    helper.setGone(R.id.textIso, false);
                }
            }
            helper.setVisible(R.id.sysBottomLayout, true);
            setLikeAndFans(getNotNull(item.getFansNum()), getNotNull(item.getLikeNum()), (TextView) helper.getView(R.id.bottomTextView));
        } else {
            if (getNotNull(item.getPrice()).equals("") || getNotNull(item.getPrice()).equals("0")) {

            } else {

            }
            helper.setVisible(R.id.bottomLayout, true);
            setLikeAndFans(getNotNull(item.getFansNum()), getNotNull(item.getLikeNum()), (TextView) helper.getView(R.id.tv_likeAndFans));
        }
    }

    /**
     * 设置喜欢和粉丝
     *
     * @param fans
     * @param like
     * @param textView
     */
    private void setLikeAndFans(String fans, String like, TextView textView) {
        // "0" and "" both count as absent. E.g. like "12" and fans "0" give "想约  12"; when both
        // are absent the text is left as it was.
        boolean isContainFans = true;
        boolean isContainLike = true;
        if (fans.equals("0")) {
            isContainFans = false;
        } else if (fans.equals("")) {
            isContainFans = false;
        }
        if (like.equals("0")) {
            isContainLike = false;
        } else if (like.equals("")) {
            isContainLike = false;
        }
        if (isContainFans && isContainLike) {
            textView.setText("想约  " + like + "  |  粉丝  " + fans);
        } else if (isContainFans && !isContainLike) {
            textView.setText("粉丝  " + fans);
        } else if (!isContainFans && isContainLike) {
            textView.setText("想约  " + like);
        }

    }

    /**
     * 设置约拍信息
     *
     * @param helper
     * @param item
     */
    private void setInvite(BaseViewHolder helper, DiscoverItemBean item) {
        // Title, date, address, style and price go into the invite header made visible in convert.
        helper.setText(R.id.styleTv, item.getTitle()); //标题
        helper.setText(R.id.timeTv, "时间： " + item.getBusinessDate()); //时间
        helper.setText(R.id.sideTv, "" + item.getAddress()); //约拍地点

        helper.setText(R.id.styleImgTv, item.getStyle());//拍摄风格
        helper.setText(R.id.priceTv, item.getPrice());//价格

        // A single image is drawn here only for system invitations; convert's image switch does
        // not handle a count of one.
        if (item.getImages() != null && item.getImages().size() == 1) {
            if (item.getNewsType().equals(sysInvite)) {
                helper.setVisible(R.id.styleLayout, true);
                Glide.with(mContext).load(item.getImages().get(0).getImgPath())
                        .apply(requestOptions)
                        .into((ImageView) helper.getView(R.id.styleImageView));
            }
        }
    }

    /**
     * 设置"应邀"/"约她"按钮的显示
     *
     * @param helper
     * @param item
     */
    private void setBottomVisible(BaseViewHolder helper, DiscoverItemBean item) {

        // Identity "1" sees no button on system invitations, identity "2" none on model
        // invitations or works, and other types never get one.
        if (item.getNewsType().equals(sysInvite)) {
            if (PaiApplication.identity.equals("1"))
                return;
            helper.setVisible(R.id.commitBtn, true);
            helper.setText(R.id.commitBtn, "应邀");
        } else if (item.getNewsType().equals(modelInvite) || item.getNewsType().equals(modelProduction)) {
            if (PaiApplication.identity.equals("2"))
                return;
            helper.setVisible(R.id.commitBtn, true);
            helper.setText(R.id.commitBtn, "约她");
        } else {
            return;
        }
        // The button is made clickable and highlighted only when the item has not been applied for
        // ("0"); otherwise only the background changes.
        if (getNotNull(item.getInvited()).equals("0")) {//没有约过
            helper.addOnClickListener(R.id.commitBtn);
            helper.getView(R.id.commitBtn).setBackground(mContext.getResources().getDrawable(R.drawable.button_radiu_h));
        } else {//约过
            helper.getView(R.id.commitBtn).setBackground(mContext.getResources().getDrawable(R.drawable.button_radiu_n));
        }


    }

    /**
     * 模特作品标签文字
     *
     * @param helper
     * @param item
     */
    private void setDynamicStyleText(BaseViewHolder helper, DiscoverItemBean item) {
        // Only model works show their tag string; resetView hid the label for every other type.
        if (item.getNewsType().equals(modelProduction)) {
            helper.setVisible(R.id.modelStyleShowTv, true);
            helper.setText(R.id.modelStyleShowTv, item.getTagStr());
        }
    }

    /**
     * 设置标题
     *
     * @param helper
     * @param item
     */
    private void setTitle(BaseViewHolder helper, DiscoverItemBean item) {
        String isVip = getNotNull(item.getVipLevel());
        // The VIP badge appears only for system types with a vipLevel that is neither empty nor
        // "0".
        if ((item.getNewsType().equals(sysInvite) || item.getNewsType().equals(sysProduction))
                && !isVip.equals("") && !isVip.equals("0")) {
            helper.setGone(R.id.is_vip_iv, true);
        }

        Glide.with(mContext).load(item.getAvatar()).transition(DrawableTransitionOptions.withCrossFade()).apply(requestOptions2).into((ImageView) helper.getView(R.id.iv_head_image));
        helper.setText(R.id.tv_name, item.getNickName())
                .setText(R.id.tv_site, item.getCityName())
                .setText(R.id.tv_time, item.getNewest());
        helper.addOnClickListener(R.id.iv_head_image);

        // Empty or null content keeps the text view gone, so no blank gap is left in the row.
        if (!TextUtils.isEmpty(item.getContent())) {
            helper.setText(R.id.find_home_content_tv, item.getContent());
            helper.setGone(R.id.find_home_content_tv, true);
        } else {
            helper.setGone(R.id.find_home_content_tv, false);
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
