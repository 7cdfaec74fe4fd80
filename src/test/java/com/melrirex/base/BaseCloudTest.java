package com.melrirex.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.chairstub.cloud.CloudServer;
import com.melrirex.base.download.AlertDialogUpdata;
import com.melrirex.base.download.AlertDialogUpdataProgress;
import com.melrirex.base.download.DownloadApkRequest;
import com.melrirex.base.download.DownloadInfoBean;
import com.melrirex.base.network.BaseResponse;
import com.melrirex.base.network.Event.Event;
import com.melrirex.base.network.Event.UpdataEvent;
import com.melrirex.base.network.RetrofitManager;
import com.melrirex.base.network.bean.BeanOnline;
import com.melrirex.base.network.bean.BeanStateInfo;
import com.melrirex.base.network.bean.BeanUpdata;
import com.melrirex.base.utils.CommonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

import rx.Subscriber;

@RunWith(RobolectricTestRunner.class)
public class BaseCloudTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer().start(0);
        System.setProperty("chair.cloud", cloud.url());
    }

    @After
    public void tearDown() {
        cloud.stop();
        System.clearProperty("chair.cloud");
    }

    /** The request follows uri/method/jsonBody as the callers set them: a posted command changes the state the GET answers. */
    @Test
    public void commandPostedThenStateAndOnlineAnswerThroughSubscriber() {
        cloud.addChair("SN7506", "A0B1C2D3E4F5", true);
        RetrofitManager rm = RetrofitManager.getInstance();

        rm.setUri("/api/device-gw/v1/chair/status?param=A0B1C2D3E4F5&isMac=1");
        rm.setMethod("get");
        rm.setJsonBody(null);
        AtomicReference<BaseResponse<BeanOnline>> online = new AtomicReference<>();
        rm.getOnlineEvent("A0B1C2D3E4F5", 1, subscriber(online));
        assertEquals("SN7506", await(online).getData().getSn());

        Event event = new Event();
        event.setSn("SN7506");
        event.setProgram("0701");
        event.setParams("1");
        event.setTransactionId("1");
        rm.setUri("/api/device-gw/v1/chair/cmd");
        rm.setMethod("post");
        rm.setJsonBody(event);
        AtomicReference<BaseResponse> cmd = new AtomicReference<>();
        rm.sendCommondEvent(event, subscriber(cmd));
        assertEquals("0", await(cmd).getErrCode());

        rm.setUri("/api/device-gw/v1/chair/ncheck?params=" + CommonUtil.stringToUTF("2816@STATUS_RUNNING") + "&sn=SN7506");
        rm.setMethod("get");
        rm.setJsonBody(null);
        AtomicReference<BaseResponse<BeanStateInfo>> state = new AtomicReference<>();
        rm.getStateEvent("SN7506", "2816@STATUS_RUNNING", subscriber(state));
        BeanStateInfo.ExtData running = await(state).getData().getCmdRsps().get(0);
        assertEquals("2816@STATUS_RUNNING", running.getKey());
        assertEquals("1", running.getValue());
    }

    /** B1: upgrade answer -> dialog with the notice -> 更新 downloads with progress into the apk path -> install intent through the file provider. */
    @Test
    public void upgradeDownloadsTheFileAndOpensTheInstaller() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        byte[] apk = new byte[200_000];
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) (i * 31);
        cloud.setUpgrade(CommonUtil.getVersionCode(context) + 1, 0, "新版本", apk);

        UpdataEvent event = new UpdataEvent();
        event.setAppversion(String.valueOf(CommonUtil.getVersionCode(context)));
        event.setSystype(2);
        RetrofitManager rm = RetrofitManager.getInstance();
        rm.setUri("/api/client-upgrade/v1/app/upgrade");
        rm.setMethod("post");
        rm.setJsonBody(event);
        AtomicReference<BaseResponse<BeanUpdata>> answer = new AtomicReference<>();
        rm.upDataEvent(event, subscriber(answer));
        BeanUpdata bean = await(answer).getData();
        assertEquals(1, bean.getIsupgrade());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertDialogUpdataProgress progress = new AlertDialogUpdataProgress(activity, bean.getNotice());
        AtomicReference<DownloadInfoBean> done = new AtomicReference<>();
        AlertDialogUpdata dialog = new AlertDialogUpdata(activity, bean, () -> { }, () -> {
            progress.show();
            try {
                new DownloadApkRequest(activity, null, bean.getUrl(), new DownloadApkRequest.IDownloadApkInterProgress() {
                    public void onDownloadStart(DownloadInfoBean b) { }
                    public void onDownloadProgress(DownloadInfoBean b) {
                        progress.refreshView("", "", "", (int) (b.getCurrentPos() * 100 / b.getEndPos()));
                    }
                    public void onDownloadEnd(DownloadInfoBean b) { done.set(b); }
                    public void onDownloadFailed(DownloadInfoBean b, String errMsg) { throw new AssertionError(errMsg); }
                    public void onDownloadWait(DownloadInfoBean b) { }
                }).execute();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        dialog.show();
        assertEquals("新版本", ((TextView) dialog.findViewById(R.id.updata_content1)).getText().toString());
        dialog.findViewById(R.id.do_updata).performClick();
        assertTrue(((TextView) progress.findViewById(R.id.tv_progress)).getText().toString().matches("已下载 \\d+%"));
        assertEquals(apk.length, done.get().getEndPos());
        assertArrayEquals(apk, Files.readAllBytes(Paths.get(done.get().getSavePath())));

        CommonUtil.installApk(context, done.get().getSavePath());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.velrazo.project.fileprovider", install.getData().getAuthority());
    }

    private static <T> Subscriber<T> subscriber(AtomicReference<T> into) {
        return new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }

            @Override
            public void onNext(T t) {
                into.set(t);
            }
        };
    }

    private static <T> T await(AtomicReference<T> ref) {
        long end = System.currentTimeMillis() + 5000;
        while (ref.get() == null && System.currentTimeMillis() < end) ShadowLooper.idleMainLooper();
        assertTrue("no answer", ref.get() != null);
        return ref.get();
    }
}
