/*
 * Drives BirthdayCardsActivity against the stubs/content server that ContentServerRule starts
 * around each test. The first test waits for two categories and two cards and picks the second
 * category's second card. It then shares that card once its image is in the loader's disk cache.
 * The second test loads the list once with the server up and then stops the server. It then checks
 * that a new activity still lists both categories.
 */
package brimebex.future.photo.editor.birthdays.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.birthdays.ContentServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static brimebex.future.photo.editor.birthdays.ContentServerRule.BASE;
import static brimebex.future.photo.editor.birthdays.ContentServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BirthdayCardsActivityTest {
    @Rule
    public ContentServerRule server = new ContentServerRule();

    @Test
    public void pickACategoryThenACardThenShareIt() throws Exception {
        BirthdayCardsActivity cards = Robolectric.buildActivity(BirthdayCardsActivity.class).setup().get();
        final RecyclerView rvCards = (RecyclerView) cards.findViewById(R.id.rvCards);
        final RecyclerView rvSubCards = (RecyclerView) cards.findViewById(R.id.rvSubCards);
        final ImageView ivMainCard = (ImageView) cards.findViewById(R.id.ivMainCard);
        // waitFor idles the main looper, so network answers and image loads reach the lists.
        waitFor(() -> rvCards.getChildCount() == 2 && rvSubCards.getChildCount() == 2);
        // The main image's tag holds its URL; at start it is the full/ image of the first card of
        // the first category.
        assertEquals(BASE + "birthday/full/Balloons/balloons1.png", ivMainCard.getTag());

        // Clicks the name of the second category's row.
        rvCards.getChildAt(1).findViewById(R.id.tvCategoryName).performClick();
        waitFor(() -> rvSubCards.getChildCount() == 2
                && (BASE + "birthday/small/Flowers/flowers2.png").equals(rvSubCards.getChildAt(1).getTag()));
        rvSubCards.getChildAt(1).performClick();
        // Picking a card updates the main image's tag at once, to the full/ counterpart of the
        // small/ thumbnail.
        assertEquals(BASE + "birthday/full/Flowers/flowers2.png", ivMainCard.getTag());

        // Share is clicked only once the main image's file is in the disk cache.
        waitFor(() -> DiskCacheUtils.findInCache((String) ivMainCard.getTag(), ImageLoader.getInstance().getDiskCache()) != null);
        cards.findViewById(R.id.ivShare).performClick();
        // The started intent is a chooser; the ACTION_SEND with the image stream is wrapped inside
        // it as EXTRA_INTENT.
        Intent chooser = shadowOf(cards).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void withTheServerDownTheLastListIsShown() throws Exception {
        final RecyclerView first = (RecyclerView) Robolectric.buildActivity(BirthdayCardsActivity.class).setup().get()
                .findViewById(R.id.rvCards);
        waitFor(() -> first.getChildCount() == 2);
        // Stops the server part way through the test. At teardown after() finds server null and
        // does nothing more.
        server.after();

        final RecyclerView rvCards = (RecyclerView) Robolectric.buildActivity(BirthdayCardsActivity.class).setup().get()
                .findViewById(R.id.rvCards);
        // The request fails now, so the two categories have to come from the list kept from the
        // first load.
        waitFor(() -> rvCards.getChildCount() == 2);
    }
}
