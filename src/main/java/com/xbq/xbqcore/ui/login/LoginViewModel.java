/*
 * Runs the configs fetch and the login on the network executor and posts each server reply to its
 * LiveData; a successful login is cached first.
 */
package com.xbq.xbqcore.ui.login;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.xbq.xbqcore.base.AppExecutors;
import com.xbq.xbqcore.net.DataResponse;
import com.xbq.xbqcore.net.HttpUtils;
import com.xbq.xbqcore.net.common.CommonApiService;
import com.xbq.xbqcore.net.common.vo.LoginVO;
import com.xbq.xbqcore.utils.CacheUtils;

import java.util.Map;

public class LoginViewModel extends ViewModel {
    public final MutableLiveData<DataResponse<Map<String, String>>> configsLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<LoginVO>> loginLiveData = new MutableLiveData<>();

    public void getConfigs() {
        // postValue, not setValue, because this runs off the main thread.
        AppExecutors.runNetworkIO(() ->
                configsLiveData.postValue(HttpUtils.getService(CommonApiService.class).getConfigs()));
    }

    public void login(String userName, String password) {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<LoginVO> response = HttpUtils.getService(CommonApiService.class).login(userName, password);
            // Credentials and login data are stored before posting, so an observer reacting to
            // success already finds the token that HttpUtils sends; a failed login leaves the
            // cache as it was.
            if (response.success()) {
                CacheUtils.setUserNamePassword(userName, password);
                CacheUtils.setLoginData(response.getData());
            }
            loginLiveData.postValue(response);
        });
    }
}
