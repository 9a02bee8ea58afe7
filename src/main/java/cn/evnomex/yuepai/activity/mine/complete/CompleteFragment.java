/*
 * Fragment that lets a user fill in or finish a profile and hands the entered values to the host
 * BaseCompleteActivity for submission. A UserInformationBean given to newInstance travels in the
 * arguments. onViewCreated reads it back to prefill the form, then initView picks the model layout
 * or the cameraman/agent layout from the stored identity. Picker rows write their choices straight
 * into TextViews, and the area screen returns a cityId through onActivityResult. When the host's
 * tv_right is tapped, checkParams validates the visible fields and getParams reads them back from
 * the views. The resulting map goes to complete or completeAddModel, depending on
 * PaiApplication.mangerAddModelFlag.
 */
package cn.evnomex.yuepai.activity.mine.complete;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.AreaActivity;
import cn.evnomex.yuepai.activity.base.BaseFragment;
import cn.evnomex.yuepai.bean.UserInformationBean;
import cn.evnomex.yuepai.playenum.SexType;
import cn.evnomex.yuepai.util.PlayUtil;
import cn.evnomex.yuepai.widget.WidgetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Function:用户信息完善 Fragment
 */

public class CompleteFragment extends BaseFragment {
    /**
     * Request code for AreaActivity; onActivityResult matches it to read area_id back into cityId.
     */
    public static final int SELECT_AREA = 3;
    /**
     * Request code under which onActivityResult copies the input extra into the nickname field.
     */
    public static final int SELECT_NICKNAME = 4;
    @BindView(R.id.tv_patId)
    TextView tvPatId;
    @BindView(R.id.ll_nickname)
    LinearLayout llNickname;
    @BindView(R.id.tv_nickname)
    EditText tvNickName;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.ll_birthday)
    LinearLayout llBirthday;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.yuepaiIdLayout)
    LinearLayout yuepaiIdLayout;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.ll_occupation)
    LinearLayout llOccupation;
    @BindView(R.id.et_occupation)
    TextView etOccupation;
    @BindView(R.id.ll_model_3_bwh)
    LinearLayout llModel3Bwh;
    @BindView(R.id.ll_height)
    LinearLayout llHeight;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.ll_weight)
    LinearLayout llWeight;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.ll_cup)
    LinearLayout llCup;
    @BindView(R.id.tv_cup)
    TextView tvCup;
    @BindView(R.id.ll_3_bwh)
    LinearLayout ll3Bwh;
    @BindView(R.id.tv_3_bwh)
    TextView tv3Bwh;

    String sex;
    /**
     * Picker seeds set by visibleModel: the bean's stored values when present, otherwise 168, 60,
     * 75C and 80-60-80. In the fallback case the matching TextView is left empty, so getParams
     * still sends no choice.
     */
    int defaultHeight;
    int defaultWeight;
    String defaultCup;
    String defaultSign;

    /**
     * Area id sent as cityId; it starts empty, so checkParams rejects submission until a bean or
     * the area screen supplies one.
     */
    String cityId = "";

    /**
     * Profile being completed, or null when the fragment was created without one; most layout
     * branches test it.
     */
    UserInformationBean completeBean;

    /**
     * A non-null bean is stored under CompleteBean. With null no arguments are set, and
     * onViewCreated falls back to getData instead of prefilling.
     */
    public static CompleteFragment newInstance(@Nullable UserInformationBean completeBean) {
        CompleteFragment fragment = new CompleteFragment();
        if (completeBean != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("CompleteBean", completeBean);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.complete_fragment, container, false);
        // Binds the @BindView fields and the @OnClick handler to the inflated view; the fields are
        // null until this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bean must be read before initView, because both layout methods branch on
        // completeBean.
        if (getArguments() != null) {
            if (getArguments().containsKey("CompleteBean")) {
                completeBean = (UserInformationBean) getArguments().getSerializable("CompleteBean");
            }
        }
        if (completeBean != null) {
            tvPatId.setText(completeBean.getUid());
            tvNickName.setText(completeBean.getNickName());
            tvBirthday.setText(completeBean.getBirthDay());
            // The id is kept apart from the label because getParams and checkParams use the id,
            // and the label is derived from it.
            cityId = completeBean.getCityId();
            tvArea.setText(PlayUtil.getProvinceCityName(cityId));
        } else {
            getData();
        }
        initView();
    }

    private void initView() {
        // Identity comes from the cache first, and from PaiApplication.identity only when the
        // cached value is null or empty. Any value other than 1, 2 or 3 leaves the layout's
        // visibility as inflated.
        String user_identity = aCache.getAsString("identity");
        if (user_identity == null || "".equals(user_identity)) {
            user_identity = PaiApplication.identity;
        }
        switch (user_identity) {
            case "2":
                visibleModel();
                break;
            case "1":
                visibleCameraman_agent();
                break;
            case "3":
                // 3 代表权限配置为 经理，添加模特
                if (PaiApplication.mangerAddModelFlag) {
                    visibleModel();
                } else {
                    visibleCameraman_agent();
                }
                break;
        }
        PlayUtil.setEditTextInhibitInputSpeChat(tvNickName);
        // The submit button belongs to the host screen, not this fragment's layout, so it is
        // looked up through mContext. A tap does nothing when the host is not a
        // BaseCompleteActivity.
        mContext.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof BaseCompleteActivity) {
                    final BaseCompleteActivity baseCompleteActivity = (BaseCompleteActivity) getActivity();
                    // Avatar is checked first and && short-circuits, so at most one error toast
                    // appears per tap.
                    if (baseCompleteActivity.checkAvatar() && checkParams()) {
                        // ivNext is VISIBLE only in the cameraman/agent layout while sex is still
                        // editable, so only that case asks for confirmation. The model layout
                        // hides ivNext and submits directly.
                        if (ivNext.getVisibility() == View.VISIBLE) {
                            new AlertDialog.Builder(mContext)
                                    .setMessage("注册后，性别不能修改,您是否确认提交？")
                                    .setNegativeButton("调整", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Choosing adjust only closes the dialog and leaves
                                            // the form untouched.
                                            dialogInterface.dismiss();
                                        }
                                    })
                                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // 完善信息先在这里拦截添加模特接口 3 代表权限配置为 经理，添加模特
                                            if (PaiApplication.mangerAddModelFlag) {
                                                baseCompleteActivity.completeAddModel(getParams());
                                            } else {
                                                baseCompleteActivity.complete(getParams());
                                            }
                                        }
                                    })
                                    .show();
                        } else {
                            // 完善信息先在这里拦截添加模特接口 3 代表权限配置为 经理，添加模特
                            if (PaiApplication.mangerAddModelFlag) {
                                baseCompleteActivity.completeAddModel(getParams());
                            } else {
                                baseCompleteActivity.complete(getParams());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 摄影师、经纪人界面展示
     */
    private void visibleCameraman_agent() {
        llModel3Bwh.setVisibility(View.GONE);
        llSex.setVisibility(View.VISIBLE);
        llOccupation.setVisibility(View.GONE);
        etOccupation.setVisibility(View.GONE);
        // A complete bean locks sex: the row is disabled and ivNext made INVISIBLE, which also
        // skips the confirmation dialog on submit. Otherwise sex starts empty and must be picked.
        if (completeBean != null && completeBean.infoIsComplete()) {
            tvSex.setText(PlayUtil.parseSex(completeBean.getSex()));
            llSex.setEnabled(false);
            ivNext.setVisibility(View.INVISIBLE);
        } else {
            tvSex.setText("");
            llSex.setEnabled(true);
            ivNext.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 模特界面展示
     */
    private void visibleModel() {
        // With the sex row and ivNext GONE, checkParams skips the sex check, and getParams sends
        // the female type unless tvSex holds 男.
        llSex.setVisibility(View.GONE);
        ivNext.setVisibility(View.GONE);
        llOccupation.setVisibility(View.VISIBLE);
        llModel3Bwh.setVisibility(View.VISIBLE);
        if (completeBean != null) {
            // The id row is hidden only when isAdd() returns exactly add.
            if ("add".equals(completeBean.isAdd())) {
                yuepaiIdLayout.setVisibility(View.GONE);
            } else {
                yuepaiIdLayout.setVisibility(View.VISIBLE);
            }
            etOccupation.setText(completeBean.getCareer());
            // A stored height such as 170 sets defaultHeight to 170 and shows 170. An empty value
            // keeps 168 as the picker's start but shows nothing.
            if (!empty(completeBean.getHeight())) {
                defaultHeight = Integer.valueOf(completeBean.getHeight());
                tvHeight.setText(defaultHeight + "");
            } else {
                defaultHeight = 168;
                tvHeight.setText("");
            }
            if (!empty(completeBean.getWeight())) {
                defaultWeight = Integer.valueOf(completeBean.getWeight());
                tvWeight.setText(defaultWeight + "");
            } else {
                defaultWeight = 60;
                tvWeight.setText("");
            }
            if (!empty(completeBean.getCup())) {
                defaultCup = completeBean.getCup();
                tvCup.setText(defaultCup);
            } else {
                defaultCup = "75C";
                tvCup.setText("");
            }
            if (!completeBean.getSign().isEmpty()) {
                defaultSign = completeBean.getSign();
                tv3Bwh.setText(defaultSign);
            } else {
                defaultSign = "80-60-80";
                tv3Bwh.setText("");
            }
        } else {
            // Without a bean every model field starts blank and the pickers start from the fixed
            // defaults.
            etOccupation.setText("");
            defaultHeight = 168;
            tvHeight.setText("");
            defaultWeight = 60;
            tvWeight.setText("");
            defaultCup = "75C";
            tvCup.setText("");
            defaultSign = "80-60-80";
            tv3Bwh.setText("");
        }
    }

    private void getData() {


    }

    @OnClick({R.id.tv_nickname, R.id.ll_sex, R.id.ll_birthday, R.id.ll_area, R.id.ll_occupation, R.id.ll_height, R.id.ll_weight, R.id.ll_cup, R.id.ll_3_bwh})
    public void onViewClicked(View view) {
        // Each picker only writes into its TextView; nothing here validates or submits.
        switch (view.getId()) {
            case R.id.ll_sex:
                WidgetUtil.selectSex(mContext, tvSex);
                break;
            case R.id.ll_birthday:
                WidgetUtil.selectDate(mContext, tvBirthday);
                break;
            case R.id.ll_area:
                // The chosen area comes back through onActivityResult under SELECT_AREA.
                Intent intent = new Intent(mContext, AreaActivity.class);
                startActivityForResult(intent, SELECT_AREA);
                break;
            case R.id.ll_occupation:
                String[] zys;
                // Career options come from the bean's pipe-separated careerStr, so a|b|c gives
                // three options. The pipe is escaped because a bare | as a regex would split
                // between every character. Without a bean, or with an empty string, the fixed
                // three-item list is used.
                if (completeBean != null && !"".equals(completeBean.getCareerStr())) {
                    zys = completeBean.getCareerStr().split("\\|");
                } else {
                    zys = new String[]{"公务员", "模特", "学生"};
                }
                WidgetUtil.selectAccer(mContext, etOccupation, zys, 1, new WidgetUtil.CallBack() {
                    @Override
                    public void selected(String text, int position) {
                        etOccupation.setText(text);
                    }
                });
                break;
            case R.id.ll_height:
                // Height options run from 5 to 216 inclusive, as strings, and defaultHeight is
                // passed along to seed the picker.
                List<String> hights = new ArrayList<>();
                for (int i = 5; i < 217; i++) {
                    hights.add(i + "");
                }
                WidgetUtil.selectHight(mContext, tvHeight, hights, defaultHeight, new WidgetUtil.CallBack() {
                    @Override
                    public void selected(String text, int position) {
                        tvHeight.setText(text);
                    }
                });
                break;
            case R.id.ll_weight:
                // Weight options run from 10 to 109 inclusive; the callback writes the chosen text
                // into tvWeight.
                List<String> weights = new ArrayList<>();
                for (int i = 10; i < 110; i++) {
                    weights.add(i + "");
                }
                WidgetUtil.selectHight(mContext, tvHeight, weights, defaultWeight, new WidgetUtil.CallBack() {
                    @Override
                    public void selected(String text, int position) {
                        tvWeight.setText(text);
                    }
                });
                break;
            case R.id.ll_cup:
                // Splits defaultCup into band and letter by inserting a comma every third
                // position, starting at index 2. For 75C the comma goes in at 2, giving 75,C. The
                // loop then stops at i=5 because the length is 4, and the split gives 75 and C.
                StringBuffer sb = new StringBuffer(defaultCup);
                for (int i = 2; i < sb.length(); i += 3) {
                    sb.insert(i, ',');
                }
                String[] parts = sb.toString().split(",");
                WidgetUtil.selectCup(mContext, tvCup, parts[0], parts[1], new WidgetUtil.CallBack() {
                    @Override
                    public void selected(String text, int position) {
                        tvCup.setText(text);
                    }
                });
                break;
            case R.id.ll_3_bwh:
                // defaultSign needs three dash-separated parts; 80-60-80 gives 80, 60 and 80 as
                // the three starting values.
                String[] parts1 = defaultSign.split("-");
                WidgetUtil.selectSign(mContext, tv3Bwh, parts1[0], parts1[1], parts1[2], new WidgetUtil.CallBack() {
                    @Override
                    public void selected(String text, int position) {
                        tv3Bwh.setText(text);
                    }
                });
                break;
        }
    }

    private HashMap<String, String> getParams() {
        HashMap<String, String> maps = new HashMap<>();
        // Any sex text other than 男, including empty, maps to the female type.
        String sexType = tvSex.getText().toString().equals("男") ? SexType.MALE.getType() : SexType.FEMALE.getType();
        maps.put("nickName", tvNickName.getText().toString());
        maps.put("sex", sexType);
        maps.put("birthDay", tvBirthday.getText().toString());
        maps.put("cityId", cityId);
        // Model-only fields are added only while a model row is showing, so the cameraman/agent
        // layout sends just nickName, sex, birthDay and cityId.
        if (llOccupation.getVisibility() == View.VISIBLE || llModel3Bwh.getVisibility() == View.VISIBLE) {
            maps.put("career", etOccupation.getText().toString().trim());
            maps.put("height", tvHeight.getText().toString().trim());
            maps.put("weight", tvWeight.getText().toString().trim());
            maps.put("sign", tv3Bwh.getText().toString().trim());
            maps.put("cup", tvCup.getText().toString().trim());
        }
        return maps;
    }

    private boolean checkParams() {
        // Checks run in form order and stop at the first failure, each showing one toast.
        if (empty(tvNickName.getText().toString())) {
            toast("请输入昵称");
            return false;
        }

        // Also rejects a nickname made only of space characters.
        if (tvNickName.getText().toString().replaceAll(" ", "").equals("")) {
            toast("请输入昵称");
            return false;
        }
        // Sex is required only while its row is visible, that is, in the cameraman/agent layout.
        if (llSex.getVisibility() == View.VISIBLE && empty(tvSex.getText().toString())) {
            toast("请选择性别");
            return false;
        }
        if (empty(tvBirthday.getText().toString())) {
            toast("请选择生日");
            return false;
        }
        // Both the id and its displayed name must be non-empty.
        if (empty(cityId) || empty(tvArea.getText().toString())) {
            toast("请选择城市");
            return false;
        }
        // Occupation is checked only when its row shows; height, weight, cup and measurements are
        // never required here.
        if (llOccupation.getVisibility() == View.VISIBLE && empty(etOccupation.getText().toString())) {
            toast("请输入职业");
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so cityId and the nickname keep their previous values.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_AREA:
                    cityId = data.getStringExtra("area_id");
                    tvArea.setText(PlayUtil.getProvinceCityName(cityId));
                    break;
                case SELECT_NICKNAME:
                    tvNickName.setText(data.getStringExtra("input"));
                    break;
            }

        }
    }

    /**
     * Uses the same rule as getParams: only the text 男 yields MALE.
     */
    public SexType getSexType() {
        if (tvSex.getText().toString().equals("男")) {
            return SexType.MALE;
        }
        return SexType.FEMALE;
    }

}
