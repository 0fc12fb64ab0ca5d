/*
 * Signs in through the SelfFragmentTest helpers and opens the feedback screen to check three
 * outcomes. An empty field is refused at once with a toast. Real text clears the field and is
 * stored, which is confirmed by asking the stub server directly. Blank text ends in a different
 * toast, awaited asynchronously, with the progress dialog closed afterwards.
 */
package com.calnovex.xxmdzs;

import android.app.Activity;
import android.widget.EditText;

import com.calnovex.xxmdzs.utils.CommonUtils;
import com.calnovex.xxmdzs.view.activity.SuggestionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SuggestionActivityTest {

    @Test
    public void feedbackIsStoredAndTheFieldClearsEmptyOrBlankTextIsRefused() throws Exception {
        Activity main = SelfFragmentTest.openSelfPage();
        SelfFragmentTest.signIn(main, "code-xiaohong");
        main.findViewById(R.id.actv_self_item_suggestion_content).performClick();
        SuggestionActivity suggestion = StartApp.follow(main);
        EditText field = suggestion.findViewById(R.id.et_suggestion_content);

        // Submitting with nothing typed is refused immediately, without waiting on any network
        // call.
        suggestion.findViewById(R.id.actv_suggestion_submitBtn).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        field.setText("希望多一些冷笑话");
        suggestion.findViewById(R.id.actv_suggestion_submitBtn).performClick();
        StartApp.waitFor(() -> field.getText().length() == 0);
        assertEquals("您的宝贵已经已经提交成功,感谢您的反馈！", ShadowToast.getTextOfLatestToast());

        // Queries the stub server with the signed-in token to confirm the advice was actually
        // saved, not just that the success toast appeared.
        Request adviceInfo = new Request.Builder().url(StartApp.startServer().getAddress() + "/advice/adviceinfo")
                .post(new FormBody.Builder().add("token", CommonUtils.CUR_TOKEN).build()).build();
        assertTrue(new OkHttpClient().newCall(adviceInfo).execute().body().string().contains("希望多一些冷笑话"));

        // Whitespace passes the local empty check, so the refusal here comes back asynchronously
        // with its own message.
        field.setText("   ");
        suggestion.findViewById(R.id.actv_suggestion_submitBtn).performClick();
        StartApp.waitFor(() -> "反馈内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
