/*
 * Shows a two-column grid of palaces loaded from the server. It loads palaces for a city when the
 * launching intent carries "cityName", and otherwise the palaces unbooked on the intent's "date".
 * Before that, onCreate asks a user who is not yet registered for a name and number, posts them
 * through SOService2, and sets the "reg" flag in the "user" preferences only on a successful
 * reply. fetchApi refills palaceList and filterList from the response, caches "name-id" strings
 * through PrefManager, and swaps in a new DatumAdapter over filterList. Pull-to-refresh and filter
 * both call fetchApi again. Tapping a tile packs eleven fields of that filterList entry into info
 * and starts PortfolioActivity with them under "page_name".
 */
package com.quarorio.jwed.dashboard;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quarorio.jwed.R;
import com.quarorio.jwed.helper_classes.PrefManager;
import com.quarorio.jwed.retrofit.ApiUtils;
import com.muddzdev.styleabletoastlibrary.StyleableToast;
import com.yalantis.phoenix.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PalaceActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private DatumAdapter adapter;
    private PullToRefreshView mPullToRefreshView;
    /**
     * Full list from the latest successful response; the first adapter is bound to this list.
     */
    private List<Datum> palaceList;
    /**
     * Rows actually shown after a fetch; click positions index into this list, matching the
     * adapter swapped in by fetchApi.
     */
    List<Datum> filterList;
    String[] items;
    private SOService mService;
    private SOService2 mService2;
    private PrefManager prefManager;
    /**
     * Reused on every tap; slots 0 to 10 are filled in the fixed order that PortfolioActivity
     * reads by index.
     */
    private String[] info = new String[11];
    /**
     * Replaced in onCreate by getStringExtra, which yields null when the extra is absent; null
     * makes fetchApi query by date instead of city.
     */
    String cityName = "";
    String selectedDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_palace);

        //Check User registered or not
        boolean reg = getSharedPreferences("user", MODE_PRIVATE).getBoolean("reg", false);

        // The prompt appears on every launch until a registration POST succeeds, because the flag
        // is written only in the success callback.
        if(!reg){
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage("Enter your name and contact number");
            alert.setTitle("Enter details");
            LinearLayout layout=new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            final EditText nameBox=new EditText(this);
            nameBox.setHint("Name");
            layout.addView(nameBox);
            final EditText phoneBox=new EditText(this);
            phoneBox.setHint("Contact number");
            layout.addView(phoneBox);

            // This client is created only when the prompt is built, and only the Go handler uses
            // it.
            mService2 = ApiUtils.getSOService2();

            layout.setPadding(100,50,100,50);
            alert.setView(layout);
            alert.setPositiveButton("Go", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                    String name = nameBox.getText().toString();
                    String number= phoneBox.getText().toString();
                    // Both fields are sent exactly as typed, including empty strings; the dialog
                    // closes on Go whatever the server later answers.
                    mService2.postUsers("123abc",name,number).enqueue(new Callback<UserModel>() {
                        @Override
                        public void onResponse(Call<UserModel> call, Response<UserModel> response) {
                            // isSuccessful means an HTTP 2xx code; any other code shows the raw
                            // response text and leaves "reg" false.
                            if(response.isSuccessful()){
                                SharedPreferences.Editor editor = getSharedPreferences("user", MODE_PRIVATE).edit();
                                editor.putBoolean("reg", true);
                                editor.apply();
                                Toast.makeText(PalaceActivity.this, "Registered!", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(PalaceActivity.this, response.toString(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<UserModel> call, Throwable t) {
                            Toast.makeText(PalaceActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
            // With no cancel path, the only way to close the prompt is the Go button.
            alert.setCancelable(false);
            alert.show();
        }
        cityName = getIntent().getStringExtra("cityName");
        selectedDate = getIntent().getStringExtra("date");
        recyclerView = findViewById(R.id.recycler_view);
        prefManager = new PrefManager(this);

        mPullToRefreshView = findViewById(R.id.pull_to_refresh);
        // The spinner shows from the start; each fetchApi callback path turns it off.
        mPullToRefreshView.setRefreshing(true);

        palaceList = new ArrayList<>();
        filterList = new ArrayList<>();

        items = new String[]{""};

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        mPullToRefreshView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener () {
            @Override
            public void onRefresh() {
                // The refetch starts 500 ms after the pull, and its callbacks end the refreshing
                // state.
                mPullToRefreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fetchApi();
                    }
                }, 500);
            }
        });
        // This adapter over palaceList is shown only until the first successful fetch replaces it
        // with one over filterList.
        adapter = new DatumAdapter(this, palaceList);
        mService = ApiUtils.getSOService();

        // The call returns at once; its callbacks run later, after the grid set-up below is done.
        fetchApi();

        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        // 10 dp between and around tiles; the decoration turns it into per-side offsets for the
        // two columns.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(10), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // Positions come from the current adapter, so they index filterList once a fetch has
        // swapped it in.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                info[0] = filterList.get(position).getName();
                info[1] = filterList.get(position).getDescription();
                info[2] = filterList.get(position).getPalaceImage();
                info[3] = filterList.get(position).getPalaceImageThumb();
                info[4] = filterList.get(position).getUrl();
                info[5] = filterList.get(position).getLocation();
                info[6] = filterList.get(position).getCountry();
                info[7] = filterList.get(position).getId();
                info[8] = filterList.get(position).getPalaceImage1();
                info[9] = filterList.get(position).getPalaceImage2();
                info[10] = filterList.get(position).getVurl();
                Intent i = new Intent(PalaceActivity.this, PortfolioActivity.class);
                // Index order is 0 name, 1 description, 2 image, 3 thumb, 4 URL, 5 location, 6
                // country, 7 id, 8 and 9 extra images, 10 video id.
                i.putExtra("page_name", info);
                startActivity(i);
            }
            @Override public void onLongItemClick(View view, int position) {

            }
        }));


    }

    /**
     * Picks the city query when cityName is non-null and the unbooked-by-date query otherwise;
     * both paths clear and refill the same two lists and swap in a new adapter.
     */
    public void fetchApi() {
        final String token = "123abc";

        if(cityName != null){
            mService.getPalace(token, cityName).enqueue(new Callback<Palace>() {
                @Override
                public void onResponse(Call<Palace> call, Response<Palace> response) {

                    if (response.isSuccessful()) {
                        try {
                            // The spinner is stopped before parsing, so it stays off even if the
                            // parsing below throws.
                            mPullToRefreshView.setRefreshing(false);
                            palaceList.clear();
                            filterList.clear();

                            // A null body, or null data, throws here; the catch below turns that
                            // into a toast with the exception text.
                            palaceList.addAll(response.body().getData());
                            ArrayList<String> palaceNameIds = new ArrayList<>();
                            for (int i = 0; i < palaceList.size(); i++) {
                                // Each key joins name and id, e.g. name "Amber" with id "7" gives
                                // "Amber-7".
                                palaceNameIds.add(palaceList.get(i).getName() + "-" + palaceList.get(i).getId());
                            }

                            //Set Palace data in cache memory
                            Set<String> stringSet = new HashSet<>(palaceNameIds);
                            // A new PrefManager replaces the field; the HashSet has already
                            // dropped duplicate keys before they are stored.
                            prefManager= new PrefManager(PalaceActivity.this);
                            prefManager.setSet(stringSet);

                            for (int i = 0; i < palaceList.size(); i++) {
                                // Keeps only entries whose location equals cityName exactly,
                                // case-sensitive; if none match, the grid is empty.
                                if (palaceList.get(i).getLocation().equals(cityName)) {
                                    filterList.add(palaceList.get(i));
                                }
                            }

                            // Refreshes the old adapter over palaceList; the grid itself shows the
                            // new filterList adapter swapped in next, with existing views kept for
                            // reuse (false).
                            adapter.notifyDataSetChanged();
                            DatumAdapter filterAdapter = new DatumAdapter(PalaceActivity.this, filterList);
                            recyclerView.swapAdapter(filterAdapter, false);
                        } catch (Exception e) {
                            StyleableToast.makeText(PalaceActivity.this, e.toString(), R.style.mytoast).show();
                        }
                    } else {

                        // Any non-2xx reply shows its code, e.g. a 404 gives "Error 404".
                        int statusCode  = response.code();
                        mPullToRefreshView.setRefreshing(false);
                        StyleableToast.makeText(PalaceActivity.this, "Error " + statusCode, R.style.mytoast).show();
                    }
                }

                @Override
                public void onFailure(Call<Palace> call, Throwable t) {
                    // Called for network or conversion errors; only the spinner is reset, so the
                    // lists keep their previous contents.
                    mPullToRefreshView.setRefreshing(false);
                    StyleableToast.makeText(PalaceActivity.this, t.toString(), R.style.mytoast).show();
                }
            });
        } else {
            // selectedDate is sent as is and may itself be null when the intent had no "date"
            // extra.
            mService.getUnbookedPalace(token, selectedDate).enqueue(new Callback<Palace>() {
                @Override
                public void onResponse(Call<Palace> call, Response<Palace> response) {

                    if (response.isSuccessful()) {
                        // Shows the queried date on each successful reply, before parsing.
                        Toast.makeText(PalaceActivity.this, "" + selectedDate, Toast.LENGTH_SHORT).show();
                        try {
                            mPullToRefreshView.setRefreshing(false);
                                palaceList.clear();
                                filterList.clear();

                                palaceList.addAll(response.body().getData());
                                ArrayList<String> palaceNameIds = new ArrayList<>();
                                for (int i = 0; i < palaceList.size(); i++) {
                                    palaceNameIds.add(palaceList.get(i).getName() + "-" + palaceList.get(i).getId());
                                }

                                //Set Palace data in cache memory
                                Set<String> stringSet = new HashSet<>(palaceNameIds);
                                prefManager = new PrefManager(PalaceActivity.this);
                                prefManager.setSet(stringSet);

                                // No location filter here: every entry returned for the date is
                                // shown.
                                for (int i = 0; i < palaceList.size(); i++) {
                                    filterList.add(palaceList.get(i));
                                }


                            adapter.notifyDataSetChanged();
                            DatumAdapter filterAdapter = new DatumAdapter(PalaceActivity.this, filterList);
                            recyclerView.swapAdapter(filterAdapter, false);
                        } catch (Exception e) {
                            // Any parsing exception, such as a null body, shows "No Data!" instead
                            // of the exception text.
                            StyleableToast.makeText(PalaceActivity.this, "No Data!", R.style.mytoast).show();
                        }
                    } else {

                        int statusCode = response.code();
                        mPullToRefreshView.setRefreshing(false);
                        StyleableToast.makeText(PalaceActivity.this, "Error " + statusCode, R.style.mytoast).show();
                    }
                }

                @Override
                public void onFailure(Call<Palace> call, Throwable t) {

                    mPullToRefreshView.setRefreshing(false);
                    StyleableToast.makeText(PalaceActivity.this, t.toString(), R.style.mytoast).show();
                }

            });
        }
    }

    /**
     * The argument is not read; the refetch uses the current cityName and selectedDate fields.
     */
    public void filter(String city) {
        fetchApi();
    }



    /**
     * Converts density-independent pixels to rounded pixels, e.g. 10 dp at density 3.0 gives 30
     * px, and at 1.5 gives 15 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * RecyclerView item decoration - give equal margin around grid item
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Number of grid columns; must match the GridLayoutManager span count, which is 2 here.
         */
        private int spanCount;
        private int spacing;
        /**
         * True adds full spacing on the outer edges and above the first row; false puts spacing
         * only between tiles.
         */
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        /**
         * Each tile takes a share of the gap so that every column ends up the same width. With
         * spanCount 2 and spacing 30 including edges, column 0 gets left 30 and right 15, and
         * column 1 gets left 15 and right 30, so the inner gap is 30. Without edges, column 0 gets
         * 0 and 15, and column 1 gets 15 and 0. Integer division can split an odd spacing
         * unevenly: with spacing 25, the two inner shares are 12 and 13.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Positions 0 to spanCount-1 form the first row, and only they get top spacing.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

}
