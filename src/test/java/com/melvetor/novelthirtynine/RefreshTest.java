/*
 * Robolectric tests that write a chapters collection as a JSON file into a temporary folder, point
 * the "firestore.dir" property at it, pull the chapters tab's SwipeRefreshLayout, and then poll
 * until the background read has been handled. The first test gives one known title and two new
 * ones. It expects a recreated Main, eight list rows, cleaned stored content, one toast and one
 * log line. The second test expects that a collection of only known titles, and then a missing
 * folder, leave Main and the six stored titles untouched.
 */
package com.melvetor.novelthirtynine;

import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * Pulling the chapters tab stores new chapters from the remote collection; then the rules it
 * rests on.
 */
public class RefreshTest extends AppTestBase {

    private static final String NEW_TITLE = "الفصل السابع: العودة";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Titles the app already holds, so documents carrying them count as known rather than new.
     */
    private final String firstTitle = new StoryContents().getContents().get(0).getTitle();
    private final String secondTitle = new StoryContents().getContents().get(1).getTitle();

    @After
    public void forgetFolder() {
        // Cleared so that a later test falls back to the default folder instead of this one, which
        // is deleted after the test.
        System.clearProperty("firestore.dir");
    }

    private void collection(String json) throws Exception {
        // Written as "chapters.json", because a collection named N is read from N + ".json" in the
        // folder set just below.
        Files.write(new File(folder.getRoot(), "chapters.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("firestore.dir", folder.getRoot().getPath());
    }

    private static String document(String title, String content) throws Exception {
        return new JSONObject().put("title", title).put("content", content).toString();
    }

    /** Pulls the chapters tab and waits for the collection's read to be handled. */
    private void pullChapters(BooleanSupplier handled) throws Exception {
        pull(main().fragmentMain.getView().<SwipeRefreshLayout>findViewById(R.id.swipeLayout));
        // Polls at most 250 × 20 ms, about 5 s. The sleep lets the read's executor thread finish,
        // and idle() runs the main looper so the completion callback is delivered.
        for (int i = 0; i < 250 && !handled.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // Reads toast_text from the toast's custom view, and gives null when no toast has been
        // shown since the last reset.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    public void pullStoresNewChapterCleanedAndListsIt() throws Exception {
        // The new content has padding spaces, surrounding quotes and a '+'. These must come out as
        // "سطر أول\nسطر ثان", with the escaped \n kept as a real line break.
        collection("{\"old\": " + document(firstTitle, "x") + ", \"new\": "
                + document(NEW_TITLE, " \"سطر+ أول\\nسطر ثان\" ") + ", \"newer\": " + document("الفصل الثامن", "y") + "}");
        final Main before = startMain();
        ShadowLog.clear();
        // A successful refresh replaces Main, so a different instance signals completion.
        pullChapters(() -> main() != before);

        assertNotSame(before, main());
        idle();
        assertEquals(8, list(0).getAdapter().getItemCount());
        // Row 6 and database id 7 both refer to the seventh chapter, the first new one after the
        // six existing titles.
        assertEquals(NEW_TITLE, ((TextView) row(0, 6, R.id.external_titles)).getText().toString());
        StoryDataBase dataBase = StoryDataBase.getInstance(main());
        assertEquals("سطر أول\nسطر ثان", dataBase.getStoryContent(7));
        assertEquals(false, dataBase.is_favorite(7));
        // One refresh: one toast and one new Main, however many chapters it brings.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(new UpdateToast(main(), 1, 2).UPDATED, toastText());
        // The count is exactly one because the log was cleared before the pull.
        assertEquals(1, logged("onActivityCreated: TitleList"));
    }

    @Test
    public void nothingNewOrNothingReadChangesNothing() throws Exception {
        collection("{\"old\": " + document(firstTitle, "x") + ", \"old2\": " + document(secondTitle, "y") + "}");
        Main before = startMain();
        // Nothing is new here, so Main is not replaced and the toast is the only sign that the
        // read finished.
        pullChapters(() -> toastText() != null);
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(new UpdateToast(main(), 1, 3).NOTUPDATED, toastText());
        assertSame(before, main());
        assertEquals(6, StoryDataBase.getInstance(main()).getTitles().size());

        // Resets the toasts so that the assertNull below sees only toasts from the second pull.
        ShadowToast.reset();
        // Points at a folder that doesn't exist, so reading the file fails and the task fails.
        System.setProperty("firestore.dir", new File(folder.getRoot(), "missing").getPath());
        pullChapters(() -> logged("Error getting documents: ") > 0);
        assertEquals(1, logged("Error getting documents: "));
        assertNull(toastText());
        assertSame(before, main());
        assertEquals(6, StoryDataBase.getInstance(main()).getTitles().size());
    }

    /**
     * Counts only exact message matches under the "TitlesList" tag.
     */
    private static int logged(String message) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TitlesList"))
            if (item.msg.equals(message))
                count++;
        return count;
    }
}
