/*
 * Runs the friend-related server calls off the UI thread and hands each result to observers. Every
 * public method submits one call to the shared network pool. postValue then delivers the response
 * to that call's LiveData on the main thread. Each LiveData keeps only its latest value, so if two
 * results are posted before delivery, observers may see only the later one.
 */
package com.brivinor.location.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.xbq.xbqcore.base.AppExecutors;
import com.xbq.xbqcore.bean.JPushBean;
import com.xbq.xbqcore.net.ApiResponse;
import com.xbq.xbqcore.net.DataResponse;
import com.xbq.xbqcore.net.HttpUtils;
import com.xbq.xbqcore.net.PagedList;
import com.xbq.xbqcore.net.common.CommonApiService;
import com.xbq.xbqcore.net.common.dto.AskForFriendLocationDto;
import com.xbq.xbqcore.net.common.dto.ReplyAskForFriendLocationDto;
import com.xbq.xbqcore.net.common.vo.UserVO;

public class FriendViewModel extends ViewModel {
    public final MutableLiveData<DataResponse<PagedList<UserVO>>> friendListLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<PagedList<JPushBean>>> requestListLiveData = new MutableLiveData<>();
    public final MutableLiveData<ApiResponse> processRequestLiveData = new MutableLiveData<>();
    public final MutableLiveData<ApiResponse> askFriendLocationLiveData = new MutableLiveData<>();
    public final MutableLiveData<ApiResponse> replyFriendLocationLiveData = new MutableLiveData<>();

    /**
     * Looks the service up on every call rather than keeping it in a field.
     */
    private static CommonApiService service() {
        return HttpUtils.getService(CommonApiService.class);
    }

    /**
     * page is passed unchanged to friendList; the whole response, whether it succeeded or failed,
     * becomes the LiveData value.
     */
    public void getFriendList(int page) {
        AppExecutors.runNetworkIO(() -> friendListLiveData.postValue(service().friendList(page)));
    }

    public void getRequestList(int page) {
        AppExecutors.runNetworkIO(() -> requestListLiveData.postValue(service().friendRequestList(page)));
    }

    /**
     * The request id and the agree flag go to processFriendRequest as given, and its reply lands
     * in processRequestLiveData.
     */
    public void processRequest(long id, boolean agree) {
        AppExecutors.runNetworkIO(() -> processRequestLiveData.postValue(service().processFriendRequest(id, agree)));
    }

    public void askForFriendLocation(AskForFriendLocationDto dto) {
        AppExecutors.runNetworkIO(() -> askFriendLocationLiveData.postValue(service().askForFriendLocation(dto)));
    }

    public void replyAskForFriendLocation(ReplyAskForFriendLocationDto dto) {
        AppExecutors.runNetworkIO(() -> replyFriendLocationLiveData.postValue(service().replyAskForFriendLocation(dto)));
    }
}
