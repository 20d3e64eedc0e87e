package com.gardavan.hifun.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PlayBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewEventReporterTest {

    @Test
    public void playViewReachesDataSdkWithThePageChain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DataSDK.initApplication(app);
        CopyOnWriteArrayList<PageBean> fromPage = new CopyOnWriteArrayList<>();
        fromPage.add(new PageBean(PageNames.commendPage, "0"));
        fromPage.add(new PageBean(PageNames.homeTagPage, "2"));
        PlayBean playBean = new PlayBean();
        playBean.setArticleId("a1");
        playBean.setPos("ArticleVideo_3");

        ViewEventReporter.getInstance().reportPlayView(fromPage, null, new PageBean(PageNames.immersivePage, "a1"), playBean);

        File[] events = new File(app.getFilesDir(), "data_statistic").listFiles();
        assertNotNull(events);
        assertEquals(1, events.length);
        JsonObject event = JsonParser.parseString(new String(Files.readAllBytes(events[0].toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("EVENT_VIEW", event.get("event").getAsString());
        // The ref is the page the view was reached from last.
        assertEquals(PageNames.homeTagPage, event.getAsJsonObject("ref").get("name").getAsString());
        assertEquals("ArticleVideo_3", event.getAsJsonObject("playBean").get("pos").getAsString());
    }
}
