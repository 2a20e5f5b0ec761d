/*
 * Runs a video search screen: a search box with suggestions, a result list, a progress bar and an
 * ad splash. onCreate wires the views and starts a first search with default keywords. Each
 * search, whether the first one or one from the search button, builds a new SearchVideos task.
 * That task constructs a YoutubeAPI in the background from the current keywords, the two search
 * flags, the progress bar, and the shared videoData list and its adapter. When the result comes
 * back, the list is refreshed or an error is toasted. Tapping a row opens TubePlayerActivity with
 * that row's id_url.
 */
package com.pelnerel.raman;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.text.ParseException;
import java.util.ArrayList;

public class MainActivity extends Activity implements OnClickListener {

	protected static final String TAG = null;
    private ListView mainList ;
    private ArrayList<VideoAdapter.VideoData> videoData;
    private ProgressBar progressBar;
    private VideoAdapter mainAdapter;
    private ImageView imageView;
    private TextView search_txt=null;
    private String keywords  ;
    private AutoCompleteTextView inputSearch;
    private String videoId;
    /**
     * Both flags go unchanged into every YoutubeAPI built by SearchVideos. This class sets only
     * searchYoutube, to true before each search, and never assigns searchDailymotion after this
     * initializer.
     */
    private boolean searchDailymotion=false;
    private boolean searchYoutube=false;
    private StartAppAd startAppAd = new StartAppAd(this);
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    private NativeAdDetails nativeAd = null;
    private ImageView imgFreeApp = null;
    private TextView txtFreeApp = null;
    /**
     * Picking an entry only fills the box; the search still waits for a tap on the search icon.
     * Entries with a leading tab, such as "\tbollywood best comedy movies", become keywords that
     * start with '+'.
     */
    String[] searchSuggestions = { "Hd 4K Video", "Full HD Movie", "HD 4k Bollywood Video", "Full HD Bollywood Movie", "Full Hd Bollywood 2018 Song", "hd movies", "hd movies 2018 full movies", "sunny leones album songs", "english item songs", "english movies", "english movies 2018 full hd movie", "english songs", "Kids poeam", "bollywood comedy movies", "bollywood full movies", "bollywood new movies", "bollywood party songs", "bollywood action scene", "bollywood award show", "bollywood actors fight", "bollywood action movies 2018", "bollywood all movies", "bollywood belly dance", "\tbollywood best comedy movies", "bollywood box office", "bollywood best songs 2018", "bollywood couple dance", "bollywood crime movies", "bollywood c movies", "Bollywood Song full hd", "Bollywood Movies hd", "Hindi Movies hd", "Movies 2018 hd", "Old Movies", "Old Song", "Love Song", "Full HD Video", "HD English Video", "video for children", "video games for children", "bollywood dance songs", "bollywood dj songs", "bollywood dance music", "bollywood dance 2018", "video of romance", "video 10 second", "airlift songs", "new releases", "new releases bollywood", "new releases holywood", "new trailer", "bollywood trailer", "holywood trailer", "comedy night with kapil latest episode 2018", "comedy episode", "cid", "deepika padukone", "doraemon in hindi", "funny videos", "funny videos for kids", "bollywood 60s romantic songs", "bollywood 70s romantic songs", "bollywood 80s romantic songs", "bollywood 70s movies", "bollywood 80s movies", "bollywood 90s movies", "bollywood 60s movies", "bollywood 80s songs", "bollywood 90s songs", "ganesha", "hot short film", "hot film", "india film", "johny johny yes papa", "kamsutra", "kids rhymes", "latest hindi songs 2018", "latest songs", "latest english songs", "bollywood 2018 full movies", "bollywood 50s hit songs 2018", "bollywood 50s hit songs 2017", "bollywood 50s hit songs 2016", "bollywood 50s hit songs 2015", "bollywood 50 hit songs", "bollywood horror movies", "bollywood english songs", "bollywood emotional movies", "bollywood entertainment", "bollywood full movies 2018", "bollywood full movie 2017", "bollywood horror movies", "bollywood hit songs 2018", "bollywood hindi movie 2018", "bollywood heroines", "bollywood old remix songs", "bollywood old romantic songs", "1080p bollywood movies", "bollywood instrumental", "bollywood old vs new", "bollywood old sad songs", "music of bollywood", "mohd rafi songs", "music of holywood", "new bollywood songs", "new holywood songs", "Old hindi song", "Old english song", "punjabi song", "purane gane", "qawwali", "qawwali hindi", "bollywood wedding songs", "new bollywood movie trailer", "bollywood queen movie", "bollywood romantic movies", "bollywood romantic video songs", "1990 s bollywood songs", "bollywood top songs 2018", "bollywood thriller movies", "bollywood upcoming movies", "bollywood unseen", "bollywood 90s dance songs", "qawwali indian", "qawwali pakistani", "romance songs", "songs", "sufi songs", "tum bin songs", "udit narayan songs", "udit narayan love songs", "Hd video song", "video song new 2018", "video song love", "whatsapp funny videos", "bollywood zumba dance", "bollywood interview", "bollywood instrumental music", "bollywood indian songs", "\tbollywood item song 2018", "bollywood jukebox", "bollywood jokes", "dj bollywood song 2018", "bollywood karaoke", "Hindi Karaoke", "Hindi Karaoke Songs", "bollywood love story movies", "bollywood new movie song", "bollywood new full movies", "latest super hit song english", "super hit song full hd", "super hit song full hd hindi", "super hit song gujarati", "super hit song hindi album", "super hit song in bollywood", "super hit song in bhojpuri", "bhojpuri video song", "bhojpuri action movie", "bhojpuri bhakti gana", "bhojpuri comedy video", "bhojpuri comedy movie", "hd bhojpuri movie", "hd malayalam movie", "malayalam full movie", "malayalam movie", "malayalam movie songs", "malayalam new movies", "malayalam action movies", "malayalam movie songs", "malayalam bhajans", "malayalam english movie", "malayalam horror full movie", "malayalam short film", "marathi full movie", "marathi movie", "marathi aarti", "\tmarathi dj song", "marathi funny", "whatsapp videos", "whatsapp funny videos non veg", "x factor", "yo yo honey singh", "zindagi na milegi dobara full movie", "hollywood new song 2018", "hollywood new movie in hindi", "tamil songs", "tamil full movie", "tamil movie 2018", "tamil new movie", "tamil comedy", "tamil movie hindi dubbed", "\ttamil album songs", "tamil action movies 2018", "\ttamil action movies 2018 full movie in hindi dubbed", "bangla funny video", "bangla full movie", "bangla songs", "super hit song evergreen", "super hit song emotional", "tollywood movies", "tollywood songs", "tollywood movies 2018", "tollywood latest movies", "tollywood action movies", "\ttollywood best songs", "\ttollywood bangla movie 2018", "tollywood comedy movies", "tollywood emotional scenes", "tollywood full movies 2018", "tollywood funny movies", "tollywood hits 2018", "super hit song 2018", "super hit songs tamil", "\tsuper hit song hindi", "\tsuper hit songs english", "super hit song bangla", "super hit song new", "super hit song all time", "super hit song dj remix", "hollywood movie 2018", "hollywood songs", "hollywood love story viceland", "hollywood action movie in hindi", "hollywood action movie hindi dubbed", "hollywood movies in hindi", "hollywood best movies", "hollywood best action movies", "hollywood comedy movies", "h d hollywood movie", "Full hd hollywood movie", "hollywood full movies 2018", "hollywood movie action", "hollywood movie tamil", "hollywood movies 2017 full movies", "hollywood movies 2016 full movies" };
    @Override
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_main_video);
        // The ad SDK is initialised here, before the splash is requested from it on the next line.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        startAppAd.showSplash(this, savedInstanceState,
				new SplashConfig()
						.setTheme(SplashConfig.Theme.GLOOMY)
						.setAppName("FHD Video Tube")
						.setLogo(R.drawable.icon)
						.setOrientation(SplashConfig.Orientation.PORTRAIT)
		);
        // Every entry in searchSuggestions is offered as a suggestion. The search handler later
        // turns the spaces and tabs in the chosen entry into '+'.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_item, searchSuggestions);
        inputSearch = findViewById(R.id.search_et);
        // Entries of searchSuggestions appear after the first typed character.
        inputSearch.setThreshold(1);
        inputSearch.setAdapter(adapter);
        inputSearch.setTextColor(Color.RED);
        mainList = findViewById(R.id.videoList);
        mainList.setOnItemClickListener(new VideoListOnItemClick());
        // inputSearch is looked up again with the same id, so it is the same view that already has
        // the adapter and text colour.
        inputSearch = findViewById(R.id.search_et);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.INVISIBLE);
        videoData = new ArrayList<>();
        // videoData is passed by reference, so the adapter shows whatever that list holds. The
        // same list object is later handed to each YoutubeAPI.
        mainAdapter = new VideoAdapter(getApplicationContext(), videoData);
        Log.i(TAG, "video output: " + videoData.size());
        mainList.setAdapter(mainAdapter);
        // The default keywords are already joined with '+', matching the form the search button
        // produces, because doInBackground reads this field as is.
        keywords = "FHD+latest+bollywood+video";
        imageView = findViewById(R.id.search);
        imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
                // video keeps the raw text for the empty check, while keywords gets the '+' form.
                // The pattern collapses each whitespace run, so "  full  hd " becomes "+full+hd+".
                String video = inputSearch.getText().toString();
                keywords = inputSearch.getText().toString();
                keywords = keywords.replaceAll("\\s+","+");
                // The bar is reset to 0 and shown before the input is checked, so both branches
                // start from an empty bar.
                progressBar .setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
                // The empty check ignores surrounding whitespace, so a whitespace-only entry is
                // refused like an empty one.
                if (TextUtils.isEmpty(video.trim())) {
                    inputSearch.setError("Search can not be empty.");
                    // No task runs to hide the bar, so it is hidden here.
                    progressBar.setVisibility(View.GONE);
                } else {
                	searchYoutube=true;
                    // This list is the same object the adapter was built with. Clearing it here
                    // and notifying the adapter empties the screen before the search runs.
                    videoData.clear();
                    mainAdapter.notifyDataSetChanged();
                    // Each call builds a fresh SearchVideos, because an AsyncTask instance can run
                    // only once.
                    startSearch();
                    Log.i(TAG, "video output: " + keywords);
                }
			}
		});
        // The first search runs on every create with the default keywords, regardless of the
        // connectivity check in onStart.
        searchYoutube=true;
        	startSearch();
    }

    /**
     * Each search is asynchronous: this returns at once, and results arrive through onPostExecute
     * on the UI thread.
     */
    public void startSearch(){
 	   SearchVideos task = new SearchVideos(this);
 	    task.execute();
    }
    @Override
	protected void onStart() {
        super.onStart();
        // onStart also runs right after onCreate, so this one check covers the first launch too.
        if(!isOnline(this)){
	        Toast.makeText(this,"No Internet Connection!",Toast.LENGTH_SHORT).show();
	    }
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which gives false. A network
     * that is still connecting counts as online.
     */
    public static boolean isOnline(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_recherche, menu);
        return true;
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
    	return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the preferences item is handled here. Every item, handled or not, is still passed
        // to super, whose result is returned.
        if (id == R.id.menu_preferences) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        }
    	return super.onOptionsItemSelected(item);
    }
    /**
     * The String parameters are unused: execute() is called with no arguments and doInBackground
     * ignores params. Progress values are percentages for the bar, and the result is the
     * constructed YoutubeAPI or null.
     */
    private class SearchVideos extends AsyncTask<String, Integer, YoutubeAPI> {
 	   public MainActivity activity;

 	   public SearchVideos(MainActivity a) {
 	    activity = a;
 	   }

 	   @Override
 	   protected YoutubeAPI doInBackground(String... params) {
 	    YoutubeAPI web = null;
			try {
				// The constructor runs on the background thread and does the search work. keywords
				// is read at this moment, not when the task was created.
				web = new YoutubeAPI(activity, keywords, progressBar,searchDailymotion,searchYoutube,videoData,mainAdapter);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			}

 	    // web stays null if the constructor threw InterruptedException or ParseException, and
 	    // onPostExecute reports that null as "fatal error".
 	    return web;
 	   }

 	  @Override
 	  protected void onProgressUpdate(Integer... pourcentage) {
 	      super.onProgressUpdate(pourcentage);

 	      // Only the first value of each update is applied to the bar.
 	      progressBar.setProgress(pourcentage[0]);
 			    Log.i(TAG, "video output: " + pourcentage[0]);
 	  }

     @Override
     protected void onPostExecute(final YoutubeAPI web) {
         // The bar is filled and then hidden on every outcome, including null and error results,
         // so it never stays visible after a task ends.
         progressBar.setProgress(100);
         progressBar.setVisibility(View.GONE);
         if (web == null) {
        	 Toast.makeText(MainActivity.this, "fatal error", Toast.LENGTH_SHORT).show();
         } else {
        	// A null erreur marks success, and only then is the adapter told that videoData
        	// changed. On error, the message is toasted and the list is not re-notified here.
        	if(web.erreur == null) {
	        	mainAdapter.notifyDataSetChanged();
	        } else {
	        	 Toast.makeText(MainActivity.this, web.erreur,Toast.LENGTH_SHORT).show();
	        }
         }
     }
    }

    private class VideoListOnItemClick implements AdapterView.OnItemClickListener {
        private final String TAG = null;

        
        @Override
        public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
            // position is used directly as an index into videoData, the list the adapter was built
            // with. The chosen id is also kept in the activity's videoId field.
            videoId = videoData.get(position).id_url;
            Intent lightboxIntent = new Intent(MainActivity.this, TubePlayerActivity.class);
            // The player receives only the id string, under the extra key KEY_VIDEO_ID.
            lightboxIntent.putExtra("KEY_VIDEO_ID", videoId);
            startActivity(lightboxIntent);

        }
    }
    @Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onBackPressed() {
		// The ad object is told of the back press first. super.onBackPressed then closes the
		// activity as usual.
		startAppAd.onBackPressed(this);
		super.onBackPressed();
	}
	/**
	 * The search icon uses its own anonymous listener, so this handler, required by the
	 * OnClickListener interface, does nothing.
	 */
	@Override
	public void onClick(View view) {
	}
}
