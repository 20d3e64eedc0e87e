package com.gardavan.hifun.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.gardavan.hifun.R;
import com.gardavan.hifun.api.ApiPaths;
import com.gardavan.hifun.server.HiFunServer;
import com.gardavan.hifun.ui.mine.userInfo.UserInfoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.function.BooleanSupplier;

/**
 * J22: the profile editor shows the user, saves the nickname and sex with POST /user/setUserInfo
 * and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    @BeforeClass
    public static void server() throws Exception {
        HiFunServer.startForApp();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void nicknameAndSexReachTheServer() throws Exception {
        SignIn.as("13800000003");
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().visible().get();
        EditText nickname = activity.findViewById(R.id.nickname_et);
        assertEquals("Cato", nickname.getText().toString());
        assertTrue(((android.widget.RadioButton) activity.findViewById(R.id.male_rb)).isChecked());

        nickname.setText("Cato the Knight");
        activity.findViewById(R.id.female_rb).performClick();
        activity.findViewById(R.id.enter).performClick();
        waitFor(activity::isFinishing);

        com.fasterxml.jackson.databind.JsonNode user = new ObjectMapper().readTree(
                new URL(ApiPaths.API_BASE_URL + "/user/getUserInfo?uuid=100003")).path("data").path("userInfo");
        assertEquals("Cato the Knight", user.path("nickname").asText());
        assertEquals(2, user.path("sex").asInt());
    }
}
