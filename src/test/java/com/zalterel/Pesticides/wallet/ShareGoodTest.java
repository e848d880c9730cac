/*
 * A Robolectric test of opening goods from copied share text. The clipboard holds text with a
 * Base64 payload between dollar signs. MainTabActivity picks it up when it opens and shows a
 * ShareGoodDialog describing the goods. The dialog's detail button must start the goods detail
 * screen with the goods id and the whole clipboard text.
 */
package com.zalterel.Pesticides.wallet;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.common.MainTabActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.widget.ShareGoodDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareGoodTest {

    @Test
    public void aCopiedShareTextOpensTheGoods() {
        Wallets.logIn(0, 0);
        // The static area id is set before the main screen opens, because the dialog appears while
        // that screen starts.
        App.areaId = "1";
        // The payload is the Base64 of a goodsId and affiliate query. Its goodsId of 1 is what the
        // detail intent must carry.
        String code = Base64.getEncoder().encodeToString("goodsId=1&affiliate=YQ000777".getBytes(StandardCharsets.UTF_8));
        String text = "【复合肥】复制这句话后打开农资商城$" + code + "$";
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setPrimaryClip(ClipData.newPlainText("share", text));

        MainTabActivity main = AppRun.open(MainTabActivity.class, new Intent());
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareGoodDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        // The texts are compared whole and in order: the button label, the spec, the name, the
        // sale price and a lower price.
        assertEquals(java.util.Arrays.asList("查看详情", "50kg 15-15-15", "复合肥 15-15-15 50kg", "销售价：¥168.0", "¥160"),
                AppRun.texts(d.getWindow().getDecorView()));
        d.findViewById(R.id.tv_detail).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("com.zalterel.Pesticides.ac.shop.CommodityDetail2Activity", detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("goodsId", 0));
        // The whole clipboard text is passed on, not only the payload.
        assertEquals(text, detail.getStringExtra("clipContent"));
    }
}
