/*
 * Shows a list of promoted apps, each row with a name, a description and an icon read from the
 * external cache directory, and opens the store page of the app the user taps. The list comes from
 * the appList field. When that list is null or empty, the activity closes before any layout is
 * set. A tap first tries a market URI and falls back to a web URL if no app can handle that URI.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.AppModel;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.AppUtils;

import java.util.List;

public class PromoAppActivity extends Activity {

    /**
     * Backs the adapter, and every element is read back as an AppModel; a null or empty list ends
     * onCreate early.
     */
    private List             appList;

    private ArrayAdapter     appAdapter;

    private ListView         promoLv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.init(this);
        // With nothing to list the screen closes at once, and the return keeps the rest of
        // onCreate from building views for an activity that is already finishing.
        if (appList == null || appList.size() == 0) {
            this.finish();
            return;
        }

        // The up arrow shown here is handled in onOptionsItemSelected, which finishes the
        // activity.
        getActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_promo_app);

        promoLv = (ListView) findViewById(R.id.promo_lv);
        appAdapter = new ArrayAdapter<AppModel>(this, R.layout.item_promo_app, appList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout layout;
                // New rows wrap the inflated item layout in a fresh LinearLayout, so any recycled
                // convertView is always one of those and the cast is sound.
                if (convertView == null) {
                    layout = new LinearLayout(getContext());
                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
                    inflater.inflate(R.layout.item_promo_app, layout, true);
                } else {
                    layout = (LinearLayout) convertView;
                }

                TextView tv1 = (TextView) layout.findViewById(R.id.promo_item_tv1);
                TextView tv2 = (TextView) layout.findViewById(R.id.promo_item_tv2);
                ImageView iv = (ImageView) layout.findViewById(R.id.promo_item_iv);

                AppModel app = (AppModel) this.getItem(position);
                if (app != null) {
                    tv1.setText(app.getAppName());
                    tv2.setText(app.getAppDesc());
                    // The icon file name is the promo URL appended to the external cache path; if
                    // no bitmap can be read, b is null and the ImageView is left as it was.
                    Bitmap b = AppUtils.readFileBitmap(
                            PromoAppActivity.this.getExternalCacheDir() + "/" + app.getPromoUrl(),
                            1);
                    if (b != null) {
                        iv.setImageBitmap(b);
                    }

                }

                return layout;
            }
        };
        promoLv.setAdapter(appAdapter);
        promoLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight to the adapter item, and its package name builds both
                // the market and the web URI.
                AppModel apk = (AppModel) appAdapter.getItem(position);
                String packageName = apk.getPackageName();
                try {
                    PromoAppActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    // No store app installed, fall back to the web page
                    PromoAppActivity.this
                            .startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("http://play.google.com/store/apps/details?id="
                                            + packageName)));
                }

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item finishes the activity, but true is returned for every item, so all
        // menu selections count as handled here.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return true;
    }
}
