package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics make the PNG and the saved JPEG really encode and decode, so the sizes read back
 * are real.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class WeiXinShareTest {
    @Test
    public void pictureIsScaledSavedAndSharedToTheTimeline() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // saveFile writes /sdcard/fenxiang.jpg, so the folder has to exist first.
        new File("/sdcard").mkdirs();
        File picture = new File(activity.getCacheDir(), "shot.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        WeiXinShear.saveFile(picture.getPath());
        Bitmap saved = BitmapFactory.decodeFile("/sdcard/fenxiang.jpg");
        // The 1000x600 picture is saved halved, at 500x300. The file is saved even before WeChat
        // is installed.
        assertEquals(500, saved.getWidth());
        assertEquals(300, saved.getHeight());
        assertDialog("未安装微信!!!");

        // 0x21020000 must count as too old, while 0x21020001 must pass.
        installWeChat(0x21020000);
        WeiXinShear.saveFile(picture.getPath());
        assertDialog("微信版本过低!!!");

        installWeChat(0x21020001);
        WeiXinShear.saveFile(picture.getPath());
        // WXAPIFactory hands the share over as an activity intent to WeChat's package. Scene 1 is
        // the timeline.
        Intent request = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(WXAPIFactory.ACTION_SEND_REQ, request.getAction());
        assertEquals("围住小怪兽", request.getStringExtra("title"));
        assertEquals(1, request.getIntExtra("scene", -1));
        assertTrue(request.getByteArrayExtra("image").length > 0);
        assertTrue(request.getByteArrayExtra("thumb").length > 0);

        // A missing picture must start nothing.
        WeiXinShear.saveFile(new File(activity.getCacheDir(), "missing.png").getPath());
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    private static void assertDialog(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("失败", shadowOf(dialog).getTitle().toString());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
    }

    private static void installWeChat(int apiLevel) {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = WXAPIFactory.WECHAT_PACKAGE;
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = WXAPIFactory.WECHAT_PACKAGE;
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putInt(WXAPIFactory.API_LEVEL_META_DATA, apiLevel);
        // WXAPIFactory reads the API level from this meta-data. Installing again replaces the
        // earlier entry.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }
}
