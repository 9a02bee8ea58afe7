/*
 * Serves both adding a new model and editing an existing one, using the shared completion form.
 * action passes a flag and a modelId. A non-empty modelId selects edit mode, which loads that
 * model through modelInfo. An empty one selects add mode, which seeds the form from the current
 * account through accountInfo. When the form is submitted, the completeAddModel callback receives
 * the field map. In edit mode it sends the map to modelEdit, and in add mode it forwards the map
 * to ModelApplyAdmissionActivity. modelId is read again at submit time, so init must have set it
 * first.
 */
package cn.evnomex.yuepai.activity.mine.complete;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import cn.evnomex.yuepai.activity.ModelApplyAdmissionActivity;
import cn.evnomex.yuepai.bean.MineCustomBean;
import cn.evnomex.yuepai.bean.ModelAdd_editBean;
import cn.evnomex.yuepai.bean.ModelInfoBean;
import cn.evnomex.yuepai.bean.UserInformationBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.playenum.SexType;
import cn.evnomex.yuepai.util.PlayUtil;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

public class MangerAddModelActivity extends BaseCompleteActivity {

    /**
     * Both fields are filled in init from the intent extras. modelId is compared with "" both in
     * init and at submit to choose between edit and add mode.
     */
    String flag,modelId;

    public static void action(Context context, String flag,String modelId){
        Intent intent = new Intent(context,MangerAddModelActivity.class);
        intent.putExtra("flag",flag);
        intent.putExtra("modelId",modelId);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        mIbLeft.setVisibility(View.GONE);
        // Both extras go through PlayUtil.getNotNull before the empty-string comparisons that
        // follow.
        flag = PlayUtil.getNotNull(getIntent().getStringExtra("flag"));
        modelId =  PlayUtil.getNotNull(getIntent().getStringExtra("modelId"));

        // For example, modelId "" loads account data for a new model, while any other value loads
        // that model for editing.
        if(!"".equals(modelId)){
            getDataModelHas();
        }else{
            getDataModel();
        }


    }

    private void getDataModel(){
        HashMap<String, String> params = new HashMap<>();
        params.put("from", "mine");
        ProgressSubscriber<UserInformationBean> subscriber = new ProgressSubscriber<>(new OnResponseListener<UserInformationBean>() {
            @Override
            public void onSuccess(UserInformationBean data) {
                // Add mode: flag becomes the first field, and height, weight, sign, cupStr, career
                // and careerStr are copied from the account. Nickname, avatar, birthday, city and
                // cup stay empty for the user to fill in.
                UserInformationBean sos = new UserInformationBean(flag, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", new ArrayList<>(), "", data.getHeight(), data.getWeight(), data.getSign(), data.getCupStr() , "", data.getCareer(), data.getCareerStr() ,new MineCustomBean("","","","","","",""));
                addFragment(sos);

            }

            @Override
            public void onError(int code, String error) {
                toast(error);
            }

            @Override
            public void onCancel() {

            }
        },mContext,true);
        requestFactory.accountInfo(params,subscriber);
    }

    private void getDataModelHas(){
        HashMap<String, String> params = new HashMap<>();
        params.put("modelId", modelId);
        ProgressSubscriber<ModelInfoBean> subscriber = new ProgressSubscriber<>(new OnResponseListener<ModelInfoBean>() {
            @Override
            public void onSuccess(ModelInfoBean data) {

                // Edit mode shows the stored avatar and puts its URL into mAvatarPath. This way
                // the mAvatarPath check in checkAvatar has a value without a new upload.
                Glide.with(mContext).load(data.getAvatar()).into(ivHead);

                mAvatarPath = data.getAvatar();

                // Unlike add mode, the first field is left empty here. Nickname, avatar, birthday,
                // verify, cityId and cup are carried over from the stored model, along with the
                // body and career fields.
                UserInformationBean sos = new UserInformationBean("", data.getNickName(), "", "", "", "", "", data.getAvatar(), "","",data.getBirthDay(),data.getVerify(),data.getCityId(), "", "", "", "", "", "", "",new ArrayList<>(),"", data.getHeight(), data.getWeight(), data.getSign(), data.getCupStr() , data.getCup(), data.getCareer(), data.getCareerStr() ,new MineCustomBean("","","","","","",""));
                addFragment(sos);

            }

            @Override
            public void onError(int code, String error) {
                toast(error);
            }

            @Override
            public void onCancel() {

            }
        },mContext,true);
        requestFactory.modelInfo(params,subscriber);
    }


    @Override
    protected CompleteCallback completeLogic() {
        return new CompleteCallback() {
            @Override
            public void onSuccess(SexType sex) {
                // Only logs. This screen's navigation after submitting happens in the
                // completeAddModel callback below.
                Log.e("onSuccess","CompleteCallback");
            }
        };
    }

    @Override
    protected CompleteAddModel completeAddModel() {
        return new CompleteAddModel() {
            @Override
            public void onSuccess(HashMap<String, String> stringStringHashMap) {
                // The mode is decided again from modelId. In edit mode, modelId is added to the
                // submitted map so modelEdit knows which model to update.
                if(!"".equals(modelId)){
                    stringStringHashMap.put("modelId", modelId);
                    requestFactory.modelEdit(stringStringHashMap, new ProgressSubscriber<>(new OnResponseListener<ModelAdd_editBean>() {
                        @Override
                        public void onSuccess(ModelAdd_editBean data) {
                            // The screen closes only after a successful edit. On error, the
                            // message is toasted and the form stays open for another try.
                            toast("修改成功");
                            finish();
                        }

                        @Override
                        public void onError(int code, String error) {
                            toast(error);
                        }

                        @Override
                        public void onCancel() {

                        }
                    },mContext,true));
                }else{
                    // Add mode sends no request here. The collected map travels as the "params"
                    // extra with entrance=false, while the sign-up flows pass entrance=true.
                    Intent intent = new Intent(mContext, ModelApplyAdmissionActivity.class);
                    intent.putExtra("entrance", false);
                    intent.putExtra("params", stringStringHashMap);
                    startActivity(intent);
                    finish();
                }

            }
        };
    }

    @Override
    protected boolean checkAvatar() {
        // Same two-step check as the sign-up screens. In edit mode, mAvatarPath already holds the
        // stored avatar URL.
        if (ivHead.getDrawable() == null) {
            toast("请上传头像");
            return false;
        }else if (empty(mAvatarPath)) {
            toast("上传失败，请重新选择头像上传");
            return false;
        }
        return true;
    }


}
