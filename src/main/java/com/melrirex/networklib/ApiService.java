package com.melrirex.networklib;

import com.melrirex.networklib.dataCollect.bean.BaseEventBean;
import com.melrirex.networklib.networkBean.BaseResponseBean;
import com.melrirex.networklib.networkBean.DeviceStatusBean;
import com.melrirex.networklib.networkBean.MqttAccountBean;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 云端接口
 */
public interface ApiService {

    /**
     * 获取mqtt服务器账号
     */
    @GET("api/device-gw/v1/mqtt/account")
    Observable<BaseResponseBean<MqttAccountBean>> getMqttAccount(@Query("sn") String sn);

    /**
     * 查询设备状态，isMac为1时param为设备mac
     */
    @GET("api/device-gw/v1/chair/status")
    Observable<BaseResponseBean<DeviceStatusBean>> getDeviceStatus(@Query("param") String param, @Query("isMac") int isMac);

    /**
     * 数据采集上报
     */
    @POST("api/data-collect/v1/events")
    Observable<BaseResponseBean<Object>> collectData(@Body BaseEventBean event);
}
