/*
 * Fetches a JSON category list with Volley from a URL resource and parses it into PIPCategory
 * objects, each holding PIPSubCategory entries. It shows one tab page per category. A successful
 * response is cached under "new_pip_found". On a network error that cached copy is parsed instead,
 * or a toast appears if the lookup returns null. The progress dialog is shown before the request
 * and dismissed in both callbacks. The request queue is stopped in onDestroy.
 */
package live.filter.selfie.camera.effect.pip;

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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.effect.pip.adapter.SuperAwesomeCardFragment;
import live.filter.selfie.camera.effect.pip.model.PIPCategory;
import live.filter.selfie.camera.effect.pip.model.PIPSubCategory;
import live.filter.selfie.camera.effect.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryPIPImagesActivity extends FragmentActivity {

	private static final String TAG = "CategoryPIPImages";
	private PagerSlidingTabStrip tabs;
	private ViewPager pager;
	private PagerSlidingTabStripAdapter adapter;
	/**
	 * Set from the intent extra in onCreate; it is null when the extra is absent.
	 */
	public String cameraOrGalleryImagePath;
	

	/**
	 * displayImages only appends to this list and never clears it. The adapter holds this same
	 * list object.
	 */
	private ArrayList<PIPCategory> pipCategoryArray = new ArrayList<>();
	private RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.category_pip_images_activity);

		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);

		Intent intent = getIntent();
		cameraOrGalleryImagePath = intent.getStringExtra(Utils.PIP_IMAGE_PATH);
		// The fetch starts after tabs and pager are looked up, because both callbacks use them.
		fetchPIPData();

		Utils.initAds(CategoryPIPImagesActivity.this, null);

	}

	@Override
	protected void onDestroy() {
		if (requestQueue != null) {
			// Stopping the queue keeps its dispatchers from handling requests after the activity
			// is destroyed.
			requestQueue.stop();
		}
		super.onDestroy();
	}

	private void fetchPIPData() {

		String url = getResources().getString(R.string.url_pip);
		final ProgressDialog progressDialog = ProgressDialog.show(this, "Please wait...", "Fetching category list...");
		StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					// The response is parsed first, then stored as the fallback copy, replacing
					// any earlier cache.
					displayImages(response);
					progressDialog.dismiss();
					Utils.saveValue(CategoryPIPImagesActivity.this, "new_pip_found", response);
					adapter = new PagerSlidingTabStripAdapter(getSupportFragmentManager(), pipCategoryArray);
					pager.setAdapter(adapter);

					// Converts 4dp to pixels; at a density of 2.0 this gives 8 pixels of gap
					// between pages.
					final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
							getResources().getDisplayMetrics());
					pager.setPageMargin(pageMargin);

					// The strip is bound after the pager has its adapter, since it reads page
					// titles from it.
					tabs.setViewPager(pager);
				} catch (Exception e) {
					e.printStackTrace();
					// The dialog is dismissed even when setup throws partway through.
					progressDialog.dismiss();
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				try {
					Utils.printLog(TAG, "Error: " + error.getMessage());
					String cache = Utils.getValue(CategoryPIPImagesActivity.this, "new_pip_found");
					// A non-null cached string is parsed and shown exactly like a fresh response,
					// but without the page margin.
					if (cache != null) {
						displayImages(cache);
						adapter = new PagerSlidingTabStripAdapter(getSupportFragmentManager(), pipCategoryArray);
						pager.setAdapter(adapter);
						tabs.setViewPager(pager);
					} else {
						Toast.makeText(CategoryPIPImagesActivity.this, "Something goes wrong, Please try again",
								Toast.LENGTH_LONG).show();
					}
					progressDialog.dismiss();
				} catch (Exception e) {
				}
			}
		});

		// Adding request to request queue
		requestQueue = Volley.newRequestQueue(this);
		requestQueue.add(strReq);
	}

	/**
	 * Expects an object with a "category" array. Each entry needs "name" and a "sub_category"
	 * array of objects holding orig_url, thumb_url and sample_url. For example,
	 * [{"name":"A","sub_category":[]},{"name":"B","sub_category":[{...}]}] yields only tab "B".
	 * Any parse exception is only printed.
	 */
	private void displayImages(String br) {

		JSONObject jsonResponse;
		try {
			jsonResponse = new JSONObject(br);

			JSONArray categoryArray = jsonResponse.optJSONArray("category");

			if (categoryArray != null && categoryArray.length() > 0) {

				for (int i = 0; i < categoryArray.length(); i++) {
					// getJSONObject throws on a non-object entry, which stops the loop. Categories
					// already added stay in the list.
					JSONObject categroryJobj = categoryArray.getJSONObject(i);

					String categoryName = categroryJobj.optString("name");
					JSONArray sub_category = categroryJobj.optJSONArray("sub_category");

					// A category with a missing or empty sub_category array is skipped, so it gets
					// no tab.
					if (sub_category != null && sub_category.length() > 0) {
						ArrayList<PIPSubCategory> pipSubCategory = new ArrayList<>();
						for (int j = 0; j < sub_category.length(); j++) {
							JSONObject sub_category_jobj = sub_category.optJSONObject(j);
							// optString returns an empty string for a missing key, so absent URLs
							// become "".
							String orig_url = sub_category_jobj.optString("orig_url");
							String thumb_url = sub_category_jobj.optString("thumb_url");
							String sample_url = sub_category_jobj.optString("sample_url");

							// Constructor order is sample, thumb, orig, which differs from the
							// order the fields are read.
							PIPSubCategory pipSubCategoryObj = new PIPSubCategory(sample_url, thumb_url, orig_url);
							pipSubCategory.add(pipSubCategoryObj);

						}
						PIPCategory pipCategoryObj = new PIPCategory(categoryName, pipSubCategory);
						pipCategoryArray.add(pipCategoryObj);
					}
				}
			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * One fragment per category. The title and count both come from the shared category list.
	 */
	public class PagerSlidingTabStripAdapter extends FragmentPagerAdapter {
		private ArrayList<PIPCategory> pipCategory = new ArrayList<>();

		public PagerSlidingTabStripAdapter(FragmentManager fm, ArrayList<PIPCategory> pipCategory2) {
			super(fm);
			// Replaces the empty list from the initializer with the caller's list.
			this.pipCategory = pipCategory2;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return pipCategory.get(position).getName();
		}

		@Override
		public int getCount() {
			return pipCategory.size();
		}

		@Override
		public Fragment getItem(int position) {
			// Each call builds a new fragment carrying its position and category. The category is
			// passed as a Serializable under the key "pipCateogry", so any reader must use that
			// exact spelling.
			SuperAwesomeCardFragment fragment = new SuperAwesomeCardFragment();
			Bundle args = new Bundle();
			args.putInt("position", position);
			args.putSerializable("pipCateogry", pipCategory.get(position));
			fragment.setArguments(args);
			return fragment;
		}
	}

}
