/*
 * Lets the user file a new complaint against another party or view or edit a saved one, picking a
 * type from a fixed list, entering text, attaching up to MAX_IMG_NUM images and choosing whether
 * to stay anonymous. init reads the intent extras and builds the type list and views. In detail
 * mode it loads the saved report through reportDetail into the same views. Picked images wait in
 * listLocalImg until submit uploads each to OSS. Each success moves its remote path into
 * listNetImg, and the last one triggers report(), which sends the form with listNetImg joined by
 * commas.
 */
package cn.evnomex.yuepai.activity.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.BigImgViewerActivity;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.bean.NoDataResponseBean;
import cn.evnomex.yuepai.bean.ReportBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.oss.OSSUpload;
import cn.evnomex.yuepai.playenum.PictureType;
import cn.evnomex.yuepai.util.PlayUtil;
import cn.evnomex.yuepai.widget.SingleSelectorView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

/**
 * Opened through the action helpers. New mode carries oppositeId, and optionally orderNo. Detail
 * mode carries reportId and canEdit, and optionally orderNo.
 */
public class ReportActivity extends BaseToolbarActivity {

    @BindView(R.id.rsv_selector)
    SingleSelectorView singleSelectorView;
    @BindView(R.id.et_report_content)
    EditText etContent;
    @BindView(R.id.rv_photos)
    RecyclerView rvPhoto;
    @BindView(R.id.iv_select_photo)
    ImageView ivSelectPhoto;
    @BindView(R.id.ll_incognito)
    LinearLayout llIncognito;
    @BindView(R.id.cb_is_incognito)
    CheckBox cbIsIncognito;

    private static final int MAX_IMG_NUM = 3;

    private String oppositeId;
    private String orderNo;
    private String reportId;

    /**
     * One item per complaint type. Its index is the selector position that report() maps back to a
     * title.
     */
    private List<SingleSelectorView.SelectorItemView> selectorItemViewList = new ArrayList<>();
    /**
     * Paths picked on the device and not yet uploaded. The list shrinks as uploads succeed.
     */
    private List<String> listLocalImg = new ArrayList<>();
    /**
     * Remote image paths, either loaded from the saved report or produced by finished uploads.
     * These are what report() sends.
     */
    private List<String> listNetImg = new ArrayList<>();
    /**
     * Every path shown in the photo row, in display order. The delete handler and the image viewer
     * index into it by adapter position, and its size is checked against MAX_IMG_NUM.
     */
    private List<String> listAllImg = new ArrayList<>();
    BaseQuickAdapter<String, BaseViewHolder> adapter;
    /**
     * Sent as "1" when the anonymous box is checked and "0" otherwise. report() overwrites it on
     * every call.
     */
    private String incognito = "1";
    /**
     * Stays true for new reports. A detail intent may set it false to make the screen read-only.
     */
    private boolean canEdit = true;

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_report);
    }

    public static void actionNewReport(Context context, String oppositeId) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("oppositeId", oppositeId);
        context.startActivity(intent);
    }

    public static void actionDetailReport(Context context, String reportId, boolean canEdit, String orderNo) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("reportId", reportId);
        intent.putExtra("canEdit", canEdit);
        intent.putExtra("orderNo", orderNo);
        context.startActivity(intent);
    }

    public static void actionNewReport(Context context, String oppositeId, String orderNo) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("oppositeId", oppositeId);
        intent.putExtra("orderNo", orderNo);
        context.startActivity(intent);
    }
    public static void actionDetailReport(Context context, String reportId, boolean canEdit) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("reportId", reportId);
        intent.putExtra("canEdit", canEdit);
        context.startActivity(intent);

    }

    @Override
    protected void init() {
        super.init();
        oppositeId = getIntent().getStringExtra("oppositeId");
        reportId = getIntent().getStringExtra("reportId");
        orderNo = getIntent().getStringExtra("orderNo");
        // The current field value is the fallback, so intents from actionNewReport, which carry no
        // canEdit, keep editing on.
        canEdit = getIntent().getBooleanExtra("canEdit", canEdit);


        // initData must run first, because initView hands selectorItemViewList to the selector and
        // the items must already be in it.
        initData();
        initView();

        // Only reportId without oppositeId means detail mode, and only oppositeId without reportId
        // means a new report. With both or neither, no title is set and nothing is loaded.
        if (!empty(reportId) && empty(oppositeId)) {
            if (canEdit) {
                setTitleText("修改投诉");
                reportDetail();
            } else {
                setTitleText("投诉详情");
                reportDetail();
                setViewEnableFalse();
            }
        } else if (empty(reportId) && !empty(oppositeId)) {
            setTitleText("投诉");
        }
    }

    /**
     * Makes the form read-only: disables type and text input, hides the picker and anonymity row,
     * and replaces the toolbar's submit action with an empty label and no listener.
     */
    private void setViewEnableFalse() {

        singleSelectorView.setEnabled(false);
        etContent.setEnabled(false);
        ivSelectPhoto.setVisibility(View.GONE);
        setTvRightClick("", null);
        llIncognito.setVisibility(View.GONE);

    }

    private void setDataToView(ReportBean reportBean) {
        // Taking oppositeId from the saved report means a later report() in edit mode sends the
        // right target, even though the intent carried only reportId.
        oppositeId = reportBean.getOppositeId();
        // A title not found in the selector gives -1, and the selection is then left as it is.
        int index = singleSelectorView.getPosition(reportBean.getTitle());
        if (index != -1) {
            singleSelectorView.updatePosition(index);
        }

        if (!empty(reportBean.getContent()))
            etContent.setText(reportBean.getContent());
        // The server sends a comma-joined list. Empty pieces from ",," or a trailing comma are
        // skipped; a null imagePath is read as empty.
        for (String path : Arrays.asList((reportBean.getImagePath() == null ? "" : reportBean.getImagePath()).split(","))) {
            if (!empty(path))
                listNetImg.add(path);
        }


        // Loaded paths join listAllImg so they are shown and count toward MAX_IMG_NUM. Because
        // they are also in listNetImg, report() sends them again unchanged.
        listAllImg.addAll(listNetImg);

        adapter.setNewData(listAllImg);

    }

    private void initView() {
        singleSelectorView.setSelectorItemViews(selectorItemViewList);

        rvPhoto.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_report_item) {

            @Override
            protected void convert(final BaseViewHolder helper, final String item) {
                Glide.with(mContext).load(item).apply(PlayUtil.loadingRequestOptions())
                        .into((ImageView) helper.getView(R.id.iv_report_photo));

                // Delete icons only appear while editing, so a read-only report cannot lose
                // images.
                helper.setVisible(R.id.iv_report_delete, canEdit);

                helper.getView(R.id.iv_report_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // pathDeleted is read before the row is removed. It is then dropped from
                        // whichever of listLocalImg or listNetImg holds it, so it is neither
                        // uploaded nor sent.
                        int position = helper.getAdapterPosition();
                        String pathDeleted = listAllImg.get(position);
                        adapter.remove(position);
                        listLocalImg.remove(pathDeleted);
                        listNetImg.remove(pathDeleted);
                    }
                });
            }
        };

        rvPhoto.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The viewer gets the whole list plus the tapped index, so it opens on the tapped
                // image.
                BigImgViewerActivity.action(mContext, (ArrayList<String>) listAllImg, position);
            }
        });


        ivSelectPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example: with 2 of 3 images shown, selectImg opens the gallery allowing 1 more
                // pick.
                if (MAX_IMG_NUM == listAllImg.size()) {
                    toast("最多选" + MAX_IMG_NUM + "张图片哦");
                } else {
                    selectImg();
                }
            }
        });

        llIncognito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbIsIncognito.setChecked(!cbIsIncognito.isChecked());
            }
        });



        setTvRightClick("确认提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Blank text, checked after trimming, is rejected first, then a missing type.
                // submit() starts only when both checks pass.
                if ("".equals(etContent.getText().toString().trim())) {
                    toast("请填写详细说明！");
                } else if (singleSelectorView != null && singleSelectorView.getLastPosition() == -1) {
                    toast("请选择投诉类型");
                } else {
                    submit();
                }

            }
        });
    }

    /**
     * Opens a multi-select image gallery with a camera option, capped at the slots left. The picks
     * arrive in onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void selectImg() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(MAX_IMG_NUM - listAllImg.size())
                .previewImage(true)
                .isCamera(true)
                .enableCrop(false)
                .hideBottomControls(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    public void submit() {

        // With nothing to upload, the report is sent at once. Otherwise report() is started by the
        // last successful upload, not from here.
        if (listLocalImg != null && listLocalImg.size() > 0) {
            showDialog("图片上传中...");
            // Iterates over a copy because each upload's success callback removes its path from
            // listLocalImg.
            Observable.from(new ArrayList<>(listLocalImg)).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    uploadOneLocalImg(s);
                }
            });

        } else {
            report();
        }

    }

    private void reportDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("reportId", reportId);
        // Fills the form from the saved report through setDataToView. A null body leaves the form
        // empty.
        requestFactory.sysReportInfo(params, new ProgressSubscriber<ReportBean>(new OnResponseListener<ReportBean>() {
            @Override
            public void onSuccess(ReportBean data) {
                if (data != null) {
                    setDataToView(data);
                }

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                toast(errorMsg);
            }

            @Override
            public void onCancel() {
                toast("网络请求被取消");
            }
        }, mContext, true));
    }

    private void report() {
        // This runs only after submit() has checked that a type was chosen, so lastPosition is a
        // valid index into selectorItemViewList.
        int lastPosition = singleSelectorView.getLastPosition();
        String reportType = selectorItemViewList.get(lastPosition).title;
        String reportContent = etContent.getText().toString().trim();
        // Joins listNetImg with commas. Example: [a, b] builds "a,b," and the trailing comma is
        // cut to give "a,b". An empty list leaves the builder empty, and imagePath is then not
        // sent.
        StringBuilder builder = new StringBuilder();
        for (String path : listNetImg) {
            builder.append(path);
            builder.append(",");

        }
        if (listNetImg.size() > 0) {
            builder.setLength(builder.length() - 1);
        }

        Map<String, String> params = new HashMap<>();
        params.put("oppositeId", oppositeId);
        params.put("title", reportType);
        // orderNo is optional and is only sent when present.
        if(!TextUtils.isEmpty(orderNo)){
            params.put("orderNo",orderNo);
        }
        params.put("content", reportContent);
        // reportId is sent only when editing a saved report. A new report sends none.
        if (canEdit && !empty(reportId))
            params.put("reportId", reportId);
        if (listNetImg != null && listNetImg.size() > 0)
            params.put("imagePath", builder.toString());
        if (cbIsIncognito.isChecked()) {
            incognito = "1";
        } else {
            incognito = "0";
        }
         params.put("incognito", incognito);

        requestFactory.sysReport(params, new ProgressSubscriber<NoDataResponseBean>(new OnResponseListener<NoDataResponseBean>() {
            @Override
            public void onSuccess(NoDataResponseBean data) {
                toast("提交成功");
                // The form closes before the success screen opens, so going back from that screen
                // does not return here.
                finish();
                ReportSuccessActivity.action(mContext);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                toast(errorMsg);
            }

            @Override
            public void onCancel() {
                toast("网络请求被取消了");
            }
        }, mContext, true));

    }

    private void initData() {
        // The order here fixes each type's position. report() reads the title by selector
        // position, and setDataToView finds the position by title.
        selectorItemViewList.add(new SingleSelectorView.SelectorItemView(mContext, "恶意骚扰"));
        selectorItemViewList.add(new SingleSelectorView.SelectorItemView(mContext, "涉及色情"));
        selectorItemViewList.add(new SingleSelectorView.SelectorItemView(mContext, "诈骗"));
        selectorItemViewList.add(new SingleSelectorView.SelectorItemView(mContext, "政治"));
        selectorItemViewList.add(new SingleSelectorView.SelectorItemView(mContext, "侮辱"));
        selectorItemViewList.add(new SingleSelectorView.SelectorItemView(mContext, "陪玩私单"));
        selectorItemViewList.add(new SingleSelectorView.SelectorItemView(mContext, "陪玩带打"));
        selectorItemViewList.add(new SingleSelectorView.SelectorItemView(mContext, "其他"));
    }


    /**
     * 上传本地图片：将本地图片上传至oss
     *
     * @param path 本地图片路径
     */
    public void uploadOneLocalImg(final String path) {
        // netPath is fixed before the upload starts and is the value recorded in listNetImg on
        // success.
        final String netPath = PlayUtil.createOSSImagePath(PictureType.TMP.getType(), PaiApplication.timestamp);
        OSSUpload.getInstance().upload(path, netPath, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // 获取oss上传路径
                final boolean last;
                // Every pending upload shares these lists. The lock makes the move from local to
                // remote and the emptiness check one step, so only the callback that removes the
                // last path sees last as true.
                synchronized (ReportActivity.this) {
                    listNetImg.add(netPath);
                    listLocalImg.remove(path);
                    last = listLocalImg.size() <= 0;
                }
                if (last) {
                    // Callbacks may arrive off the UI thread, so dismissing the dialog and calling
                    // report() are posted to it.
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            report();
                        }
                    });
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 上传失败
                dismissDialog();
                toast("图片上传失败,无法提交");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves every list unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectImgList = PictureSelector.obtainMultipleResult(data);
                    List<String> listNewImg = new ArrayList<>();
                    for (LocalMedia imgEntity : selectImgList) {
                        listNewImg.add(imgEntity.getPath());
                    }
                    // New picks go into listLocalImg, to be uploaded on submit, and into
                    // listAllImg, to be shown.
                    listLocalImg.addAll(listNewImg);
                    listAllImg.addAll(listNewImg);
                    adapter.setNewData(listAllImg);

                    break;
            }
        }
    }


}
