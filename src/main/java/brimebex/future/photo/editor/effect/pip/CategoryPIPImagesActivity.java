/*
 * Shows picture-in-picture categories as tabs over a ViewPager, with one fragment per category.
 * onCreate reads the image path from the intent and starts a Volley GET to the url_pip address
 * behind a progress dialog. displayImages parses a successful reply into pipCategoryArray, the raw
 * reply is cached under "new_pip_found", and the list is bound to the pager. On a network error,
 * the cached reply, if any, is parsed and shown instead; otherwise a toast appears.
 */
package brimebex.future.photo.editor.effect.pip;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.astuetz.PagerSlidingTabStrip;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.effect.pip.adapter.SuperAwesomeCardFragment;
import brimebex.future.photo.editor.effect.pip.model.PIPCategory;
import brimebex.future.photo.editor.effect.pip.model.PIPSubCategory;
import brimebex.future.photo.editor.effect.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryPIPImagesActivity extends FragmentActivity {

	private static final String TAG = "CategoryPIPImages";
	/**
	 * Filled only by displayImages, which appends without clearing; the pager adapter holds this
	 * same list object.
	 */
	private ArrayList<PIPCategory> pipCategoryArray = new ArrayList<PIPCategory>();
	private ViewPager pager;
	private PagerSlidingTabStripAdapter adapter;
	private PagerSlidingTabStrip tabs;
	/**
	 * Image path from the launching intent; null when the extra is absent.
	 */
	public String cameraOrGalleryImagePath;
	private RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_pip_images_activity);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);

		Intent intent = getIntent();
		cameraOrGalleryImagePath = intent.getStringExtra(Utils.PIP_IMAGE_PATH);

		/* Fetch PIP(Picture In Picture) category and subcategory from server */
		fetchPIPData();

		/* Init ads */
		Utils.initAds(this, null);
	}

	@Override
	protected void onDestroy() {
		// The queue exists only after fetchPIPData has run; stopping it halts its request
		// processing once the activity is being destroyed.
		if (requestQueue != null) {
			requestQueue.stop();
		}
		super.onDestroy();
	}

	/**
	 * Fetch PIP(Picture In Picture) category and subcategory from server
	 */
	private void fetchPIPData() {


		String urlJsonObj = this.getResources().getString(R.string.url_pip);

		// Both listeners dismiss this dialog, after parsing has been attempted.
		final ProgressDialog pDialog = ProgressDialog.show(this, "Please wait...", "Fetching category list...");
		// Volley's string request object
		StringRequest jsonObjReq = new StringRequest(
				StringRequest.Method.GET, urlJsonObj,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							displayImages(response);
							pDialog.dismiss();
							// The raw response is cached only after displayImages returns, and only
							// when it yielded at least one category.
							if (pipCategoryArray.size() > 0) {
								Utils.saveValue(CategoryPIPImagesActivity.this, "new_pip_found", response);
							}
							// The adapter is built even when no category was parsed, which leaves
							// an empty pager and tab strip.
							adapter = new PagerSlidingTabStripAdapter(getSupportFragmentManager(), pipCategoryArray);
							pager.setAdapter(adapter);
							// Converts 4dp to pixels for the screen density, e.g. 8 px on a
							// display with density 2.0.
							final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
							pager.setPageMargin(pageMargin);
							tabs.setViewPager(pager);
						} catch (Exception e) {
							e.printStackTrace();
							pDialog.dismiss();
						}
					}
				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				try {
					Utils.printLog(TAG, "Error: " + error.getMessage());
					// Holds the last successful response, or "" if none has ever been saved.
					String response = Utils.getValue(CategoryPIPImagesActivity.this, "new_pip_found");
					// A cached reply is parsed exactly like a fresh one; this path keeps the
					// pager's default page margin.
					if (response.length() > 0) {
						displayImages(response);
						// Show the cached categories
						adapter = new PagerSlidingTabStripAdapter(getSupportFragmentManager(), pipCategoryArray);
						pager.setAdapter(adapter);
						tabs.setViewPager(pager);
					} else {
						Toast.makeText(CategoryPIPImagesActivity.this, "Something goes wrong, Please try again",
								Toast.LENGTH_LONG).show();
					}
					pDialog.dismiss();

				} catch (Exception e) {
				}
			}
		});

		// Adding request to request queue
		requestQueue = Volley.newRequestQueue(this);
		requestQueue.add(jsonObjReq);
	}

	/**
	 * Parse PIP(Picture In Picture) category and subcategory from the response
	 */
	private void displayImages(String response) {

		try {
			// Expected shape: an object with a "category" array. Each entry holds "name" and a
			// "sub_category" array of objects with orig_url, thumb_url and sample_url.
			JSONObject jsonObject = new JSONObject(response);
			JSONArray jsonArray = jsonObject.optJSONArray("category");
			if (jsonArray != null && jsonArray.length() > 0) {

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					String name = obj.optString("name");

					JSONArray subArr = obj.optJSONArray("sub_category");

					// Categories whose sub_category is missing or empty are skipped; e.g. entries
					// A with two items and B with none yield one category A holding two
					// subcategories.
					if (subArr != null && subArr.length() > 0) {
						ArrayList<PIPSubCategory> pipSubCategory = new ArrayList<>();
						for (int j = 0; j < subArr.length(); j++) {
							JSONObject subObj = subArr.optJSONObject(j);
							String orig_url = subObj.optString("orig_url");
							String thumb_url = subObj.optString("thumb_url");
							String sample_url = subObj.optString("sample_url");
							pipSubCategory.add(new PIPSubCategory(sample_url, thumb_url, orig_url));
						}
						pipCategoryArray.add(new PIPCategory(name, pipSubCategory));

					}
				}
			}


		} catch (Exception e) {
			// Any parse error ends parsing here; categories added before it stay in
			// pipCategoryArray and are still shown.
			e.printStackTrace();
		}

	}

	/**
	 * Represents an adapter to bind category name to tabs
	 */
	public class PagerSlidingTabStripAdapter extends FragmentPagerAdapter {

		/**
		 * The constructor replaces this with its argument, so the adapter reads the activity's
		 * pipCategoryArray directly.
		 */
		private ArrayList<PIPCategory> pipCategory = new ArrayList<PIPCategory>();

		public PagerSlidingTabStripAdapter(FragmentManager fm, ArrayList<PIPCategory> pipCategory) {
			super(fm);
			this.pipCategory = pipCategory;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Tab titles are category names in list order.
			return pipCategory.get(position).getName();
		}

		@Override
		public int getCount() {
			return pipCategory.size();
		}

		@Override
		public Fragment getItem(int position) {
			// This returns an instance of SuperAwesomeCardFragment
			// for the category at this position


			SuperAwesomeCardFragment f = new SuperAwesomeCardFragment();
			Bundle b = new Bundle();
			// Arguments carry the page position and the category, the latter under the key spelled
			// "pipCateogry"; a reader must use that exact spelling.
			b.putInt("position", position);
			b.putSerializable("pipCateogry",pipCategory.get(position));

			f.setArguments(b);
			return f;
		}

	}

}
