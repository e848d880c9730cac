/*
 * Checks the two withdrawal forms against the stub server. A balance withdrawal must lower the
 * balance and then appear in the record list and its detail. One asking more than the balance must
 * be refused, and empty fields must be caught before any cash row is written. A full commission
 * withdrawal is checked last. fill types the four fields in one order and submits.
 */
package com.zalterel.Pesticides.wallet;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.user.JiangJinTiXianActivity;
import com.zalterel.Pesticides.ac.user.TiXianActivity;
import com.zalterel.Pesticides.ac.user.TiXianDetailActivity;
import com.zalterel.Pesticides.ac.user.TixianRecordDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    /**
     * Sets amount, card number, bank and name, then presses submit, so each call is one complete
     * attempt and the toast read after it is that attempt's result.
     */
    private static void fill(TiXianActivity a, String amount, String card, String bank, String name) {
        ((EditText) a.findViewById(R.id.input_et)).setText(amount);
        ((EditText) a.findViewById(R.id.card_id)).setText(card);
        ((EditText) a.findViewById(R.id.bank_name)).setText(bank);
        ((EditText) a.findViewById(R.id.user_name)).setText(name);
        a.findViewById(R.id.chong_zhi).performClick();
    }

    @Test
    public void withdrawsFromTheBalanceAndShowsTheRecord() {
        JSONObject user = Wallets.logIn(100, 0);
        TiXianActivity a = AppRun.open(TiXianActivity.class, new Intent());
        assertTrue(AppRun.texts(a.getWindow().getDecorView()).containsAll(Arrays.asList("提现金额", "银行卡号", "银行名称", "姓名")));
        fill(a, "30", "6222020200001234", "工商银行", "张三");
        AppRun.waitFor(a::isFinishing);
        assertEquals("提现申请已提交", Wallets.toast());
        // 100 minus the 30 withdrawn leaves 70; the balance is read from the row logIn returned.
        assertEquals(70.0, user.getDoubleValue("balance"), 0.001);

        a.findViewById(R.id.tv_manager).performClick();
        TiXianDetailActivity list = AppRun.follow(a, TiXianDetailActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Both the adapter and the laid-out children must hold exactly one record, since the next
        // step clicks child 0.
        AppRun.waitFor(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        assertTrue(AppRun.texts(rows).contains("-30.00"));
        // Child 0 is the only record, the 30 withdrawal just made.
        rows.getChildAt(0).findViewById(R.id.rela_context).performClick();
        TixianRecordDetailActivity detail = AppRun.follow(list, TixianRecordDetailActivity.class);
        AppRun.waitFor(() -> AppRun.texts(detail.getWindow().getDecorView()).contains("6222020200001234"));
        assertTrue(AppRun.texts(detail.getWindow().getDecorView()).contains("审核中"));
    }

    @Test
    public void refusesMoreThanTheBalance() {
        JSONObject user = Wallets.logIn(20, 0);
        TiXianActivity a = AppRun.open(TiXianActivity.class, new Intent());
        fill(a, "30", "6222020200001234", "工商银行", "张三");
        // 30 is asked against a balance of 20: it must be refused, the screen kept open and the
        // balance left unchanged.
        AppRun.waitFor(() -> "可提现金额不足".equals(Wallets.toast()));
        assertFalse(a.isFinishing());
        assertEquals(20.0, user.getDoubleValue("balance"), 0.001);
    }

    @Test
    public void anEmptyAmountOrBankFieldIsNotSent() {
        Wallets.logIn(100, 0);
        int before = Wallets.table("cash").size();
        TiXianActivity a = AppRun.open(TiXianActivity.class, new Intent());
        // Each attempt leaves exactly one field empty, so each toast names that field; neither may
        // add a cash row.
        fill(a, "", "6222020200001234", "工商银行", "张三");
        assertEquals("请输入金额", Wallets.toast());
        fill(a, "10", "6222020200001234", "", "张三");
        assertEquals("请输入银行名称", Wallets.toast());
        assertEquals(before, Wallets.table("cash").size());
    }

    @Test
    public void withdrawsTheCommission() {
        JSONObject user = Wallets.logIn(0, 50);
        JiangJinTiXianActivity a = AppRun.open(JiangJinTiXianActivity.class, new Intent());
        AppRun.waitFor(() -> AppRun.texts(a.getWindow().getDecorView()).containsAll(Arrays.asList("可提现金额：50.0", "提现金额", "银行卡号", "银行名称", "姓名")));
        // No amount is typed, so the take-all button is expected to fill in the full 50 of
        // commission; afterwards oyj must be 0.
        a.findViewById(R.id.ti_xian_all).performClick();
        ((EditText) a.findViewById(R.id.card_id)).setText("6222020200005678");
        ((EditText) a.findViewById(R.id.zhi_hang)).setText("农业银行");
        ((EditText) a.findViewById(R.id.kaihu_num)).setText("李四");
        a.findViewById(R.id.ok).performClick();
        AppRun.waitFor(a::isFinishing);
        assertEquals(0.0, user.getDoubleValue("oyj"), 0.001);
        // A commission withdrawal is expected to be stored with moneyType 2.
        assertEquals(2, Wallets.table("cash").get(0).getIntValue("moneyType"));
    }
}
