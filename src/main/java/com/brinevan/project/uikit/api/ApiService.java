package com.brinevan.project.uikit.api;

import com.brinevan.project.uikit.bean.Event;
import com.brinevan.project.uikit.bean.HealthData;
import com.brinevan.project.uikit.bean.UserInfo;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * http请求服务接口
 */

public interface ApiService {
    /**
     * post请求--用户注册
     * @param userInfo
     * @return
     */
    @POST("https://203.0.113.10:8045/dc/v1/userInfo")
    Observable<UserInfo> userRegister(@Body UserInfo userInfo);

    /**
     * post请求--登录事件
     * @param event
     * @return
     */
    @POST("https://203.0.113.10:8045/dc/v1/events")
    Observable<Event> loginEvent(@Body Event event);

    /**
     * post请求--退出登录事件
     * @param event
     * @return
     */
    @POST("https://203.0.113.10:8045/dc/v1/events")
    Observable<Event> exitLoginEvent(@Body Event event);

    /**
     * post请求--启动程序事件
     * @param event
     * @return
     */
    @POST("https://203.0.113.10:8045/dc/v1/events")
    Observable<Event> startProgramEvent(@Body Event event);

    /**
     * post请求--结束程序事件
     * @param event
     * @return
     */
    @POST("https://203.0.113.10:8045/dc/v1/events")
    Observable<Event> endProgramEvent(@Body Event event);

    /**
     * post请求--收藏事件
     * @param event
     * @return
     */
    @POST("https://203.0.113.10:8045/dc/v1/events")
    Observable<Event> collectEvent(@Body Event event);

    /**
     * post请求--酸痛数据
     * @param healthData
     * @return
     */
    @POST("https://203.0.113.10:8045/dc/v1/healthData")
    Observable<HealthData> acheData(@Body HealthData healthData);

    /**
     * post请求--体温数据
     * @param healthData
     * @return
     */
    @POST("https://203.0.113.10:8045/dc/v1/healthData")
    Observable<HealthData> thermometerData(@Body HealthData healthData);

    /**
     * post请求--血氧数据
     * @param healthData
     * @return
     */
    @POST("https://203.0.113.10:8045/dc/v1/healthData")
    Observable<HealthData> bloodOxygenData(@Body HealthData healthData);

    /**
     * post请求--体脂数据
     * @param healthData
     * @return
     */
    @POST("https://203.0.113.10:8045/dc/v1/healthData")
    Observable<HealthData> bodyFatData(@Body HealthData healthData);

    /**
     * post请求--血压数据
     * @param healthData
     * @return
     */
    @POST("https://203.0.113.10:8045/dc/v1/healthData")
    Observable<HealthData> bloodPressureData(@Body HealthData healthData);

    /**
     * post请求--心率数据
     * @param healthData
     * @return
     */
    @POST("https://203.0.113.10:8045/dc/v1/healthData")
    Observable<HealthData> heartRateData(@Body HealthData healthData);

    /**
     * post请求--心电数据
     * @param healthData
     * @return
     */
    @POST("https://203.0.113.10:8045/dc/v1/healthData")
    Observable<HealthData> ecgData(@Body HealthData healthData);

    /**
     * post请求--血糖数据
     * @param healthData
     * @return
     */
    @POST("https://203.0.113.10:8045/dc/v1/healthData")
    Observable<HealthData> bloodSugarData(@Body HealthData healthData);
}
