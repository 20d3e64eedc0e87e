/*
 * Checks that attaching a feed card to a window writes exactly one view event into the app's
 * data_statistic directory. The test builds a PageData chain: the current page is homeTagPage with
 * id "2", reached from commendPage with id "0". It gives the card position 3 and empty BaseData,
 * then makes the card the activity's content. Draining the main looper lets the work posted during
 * attach run before the files are listed. The single stored event is then parsed as JSON, and its
 * event name, page, ref and item position are compared.
 */
package com.gardavan.hifun.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.gardavan.hifun.model.base.BaseData;
import com.gardavan.hifun.report.view.HomeTagLinearLayout;
import com.gardavan.hifun.server.HiFunServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ViewEventReporterTest {

    @Test
    public void feedCardShownReportsItsViewWithPageChainAndPosition() throws Exception {
        HiFunServer.startForApp();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PageData pageData = new PageData();
        CopyOnWriteArrayList<PageBean> fromPage = new CopyOnWriteArrayList<>();
        fromPage.add(new PageBean(PageNames.commendPage, "0"));
        pageData.setFromPage(fromPage);
        pageData.setPageBean(new PageBean(PageNames.homeTagPage, "2"));
        HomeTagLinearLayout card = new HomeTagLinearLayout(activity);
        card.setPageData(pageData);
        card.setPosition(3);
        card.setData(new BaseData());

        activity.setContentView(card);
        // Runs the tasks posted to the main looper while the card was attached, so the event is
        // written before the directory is listed.
        shadowOf(Looper.getMainLooper()).idle();

        File[] events = new File(activity.getFilesDir(), "data_statistic").listFiles();
        assertNotNull(events);
        // Exactly one file: a single attach of a single card must produce a single event.
        assertEquals(1, events.length);
        JsonObject event = JsonParser.parseString(new String(Files.readAllBytes(events[0].toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("EVENT_VIEW", event.get("event").getAsString());
        assertEquals(PageNames.homeTagPage, event.getAsJsonObject("page").get("name").getAsString());
        // The ref is the page the view was reached from last.
        assertEquals(PageNames.commendPage, event.getAsJsonObject("ref").get("name").getAsString());
        // The expected pos string ends with the 3 given to the card by setPosition.
        assertEquals("Article_3", event.getAsJsonArray("items").get(0).getAsJsonObject().get("pos").getAsString());
    }
}
