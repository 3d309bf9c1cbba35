/*
 * Declares the server's endpoints, each a POST relative to the base URL, which HttpUtils executes
 * synchronously and answers with the reply itself. FormUrlEncoded methods send form fields; the
 * Body ones send a DTO serialized to JSON by Gson.
 */
package com.xbq.xbqcore.net.common;

import com.xbq.xbqcore.bean.JPushBean;
import com.xbq.xbqcore.net.ApiResponse;
import com.xbq.xbqcore.net.DataResponse;
import com.xbq.xbqcore.net.PagedList;
import com.xbq.xbqcore.net.common.dto.AskForFriendLocationDto;
import com.xbq.xbqcore.net.common.dto.DeleteUserBySelfDto;
import com.xbq.xbqcore.net.common.dto.ReplyAskForFriendLocationDto;
import com.xbq.xbqcore.net.common.vo.LocationVO;
import com.xbq.xbqcore.net.common.vo.LoginVO;
import com.xbq.xbqcore.net.common.vo.UserVO;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CommonApiService {
    /**
     * Server configuration as string key-value pairs.
     */
    @POST("configs")
    DataResponse<Map<String, String>> getConfigs();

    @FormUrlEncoded
    @POST("register")
    ApiResponse register(@Field("userName") String userName, @Field("password") String password);

    /**
     * On success the data holds the token, configs and feature list that CacheUtils stores.
     */
    @FormUrlEncoded
    @POST("login")
    DataResponse<LoginVO> login(@Field("userName") String userName, @Field("password") String password);

    @POST("deleteUserBySelf")
    ApiResponse deleteUserBySelf(@Body DeleteUserBySelfDto dto);

    /**
     * Pages are numbered from 0: page 0 holds the first friends.
     */
    @FormUrlEncoded
    @POST("friendList")
    DataResponse<PagedList<UserVO>> friendList(@Field("page") int page);

    /**
     * Friend requests waiting for my answer, one page at a time.
     */
    @FormUrlEncoded
    @POST("friendRequestList")
    DataResponse<PagedList<JPushBean>> friendRequestList(@Field("page") int page);

    /**
     * The data is the result code, an index into the add_friend_result messages.
     */
    @FormUrlEncoded
    @POST("addFriend")
    DataResponse<Integer> addFriend(@Field("otherUserName") String otherUserName);

    /**
     * id is the request's id as pushed to me; agree accepts or refuses it, and the requester is
     * then sent a push.
     */
    @FormUrlEncoded
    @POST("processFriendRequest")
    ApiResponse processFriendRequest(@Field("id") long id, @Field("agree") boolean agree);

    /**
     * The friend gets the ask as a push and answers through replyAskForFriendLocation, echoing the
     * requestCode.
     */
    @POST("askForFriendLocation")
    ApiResponse askForFriendLocation(@Body AskForFriendLocationDto dto);

    @POST("replyAskForFriendLocation")
    ApiResponse replyAskForFriendLocation(@Body ReplyAskForFriendLocationDto dto);

    @FormUrlEncoded
    @POST("uploadLocation")
    ApiResponse uploadLocation(@Field("latitude") double latitude, @Field("longitude") double longitude,
                               @Field("address") String address, @Field("time") long time);

    /**
     * The friend's last uploaded location, readable once the friend has agreed to an ask.
     */
    @FormUrlEncoded
    @POST("friendLocation")
    DataResponse<LocationVO> friendLocation(@Field("friendUserName") String friendUserName);

    @FormUrlEncoded
    @POST("feedback")
    ApiResponse feedback(@Field("content") String content);
}
