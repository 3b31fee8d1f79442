package com.brarelor.app.receiver;

import com.brarelor.app.AppTest;
import com.brarelor.app.config.SharePeferenceHelper;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTest {

    @Test
    public void loginBindsAliasAndTagsAndReportsNothingWhenBothSucceed() throws Exception {
        logIn("13800000001");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SharePeferenceHelper.getAliasInitResult() && SharePeferenceHelper.getTagInitResult();
            }
        });
        JsonObject account = backend.state.find("accounts", "phone", "13800000001");
        assertEquals(JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication()), account.get("registrationId").getAsString());
        assertEquals(false, account.has("jpushBind"));
    }

    @Test
    public void aRejectedTagIsReportedToTheServer() throws Exception {
        final JsonObject account = backend.state.find("accounts", "phone", "13800000003");
        account.addProperty("role", "5 x");
        try {
            logIn("13800000003");
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return account.has("jpushBind");
                }
            });
            assertEquals("1/2", account.get("jpushBind").getAsString());
            assertEquals(true, SharePeferenceHelper.getAliasInitResult());
            assertEquals(false, SharePeferenceHelper.getTagInitResult());
        } finally {
            account.addProperty("role", "5");
        }
    }
}
