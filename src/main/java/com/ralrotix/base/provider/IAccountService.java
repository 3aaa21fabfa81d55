/*
 * Declares the account module's contract, resolved at runtime through ARouter as the provider at
 * /account/provider/AccountServiceImp. Callers such as NetDataUtil and ARouterUtils obtain it by
 * that route and cast it, so they depend only on these methods. It covers login and logout flows,
 * user profile storage, Taobao binding and membership state.
 */
package com.ralrotix.base.provider;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.ralrotix.base.bean.ChangeUserInfo;
import com.ralrotix.base.bean.TaobaoUser;
import com.ralrotix.base.bean.UserInfo;
import com.ralrotix.base.callback.BaseAvatar;
import com.ralrotix.base.callback.MallCallback;
import com.ralrotix.base.callback.PicCallBackListener;
import com.ralrotix.base.data.LoadDataCallback;

/**
 * 账户信息提供类接口
 */
public interface IAccountService extends IProvider {
    String getSecondAutoUrl();

    void gotoYouZanLogin();

    void gotoYouZanLogout(LoadDataCallback callback);

    BaseAvatar openSystemPic(Activity activity, int faceId, PicCallBackListener listener);

    boolean hasBindPhone();

    /**
     * May return null; NetDataUtil then sends an empty phone number.
     */
    UserInfo getUserInfo();

    String getAccessToken();
    /**
     * The result is sent as wechatUnionid in each request header.
     */
    String getUnionid();

    /**
     * Sent as isMember, mapped to 1 or 0.
     */
    boolean hasMember();

    boolean getOldTaoBaoLogin();

    void saveOldTaoBaoLogin();

    void cleanUserData();

    void saveUserInfo(UserInfo userInfo);

    void updateUserGender(int gender, MallCallback callback);

    void updateUserInfo(ChangeUserInfo changeUserInfo, MallCallback callback);

    void gotoLoginWithTaoBao(TaobaoUser taobaoInfo, MallCallback callback);

    void taoBaoUnBind(LoadDataCallback callback);

    void gotoNewAssociate(TaobaoUser taobaoInfo, int retryCount, LoadDataCallback loadDataCallback);

    boolean isNeedRecord();

    boolean isHavedAuthTb();

    boolean isNewHavedLogin();

    void saveNewLoginResult(String token,String weChatId,UserInfo userInfo,boolean isForce);


    void saveLoginResult(String token, boolean isForce);

    void saveLoginResult(String token);

    boolean needAutoWeb();

}
