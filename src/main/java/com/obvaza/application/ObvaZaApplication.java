package com.obvaza.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;

import com.obvaza.api.ApiClient;
import com.obvaza.util.AppLogger;
import com.obvaza.util.StringUtils;

import java.util.List;

/**
 * This is the application instance for ObvaZa. Single application instance is
 * used to store data and preferences which persist for the duration of the
 * application running.
 * 
 */
public class ObvaZaApplication extends Application {

  public static final String TAG = ObvaZaApplication.class.getSimpleName();

  private static ObvaZaApplication instance;

  private SharedPreferences userPrefs;

  private ApiClient apiClient;

  private TextToSpeech tts;

  boolean ttsEnabled = false;

  private boolean dataSynced = false;

  private boolean lite = false;

  /**
   * Constructor for the application that assigns this instance to the static
   * instance field.
   */
  public ObvaZaApplication() {
    // Set in the constructor, before onCreate, so getInstance already works from BaseActivity's
    // constructor.
    instance = this;
  }

  /**
   * Gets the singleton instance of the ObvaZaApplication.
   */
  public static ObvaZaApplication getInstance() {
    return instance;
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);

  }
  
  /**
   * Main initialization for the application which initializes all the services
   * needed.
   */
  @Override
  public void onCreate() {
    super.onCreate();
    
    lite = "lite".equals("pro");
        
    // initServices must come first: it sets userPrefs and the apiClient that the later steps and
    // every activity read.
    initServices();
    startSyncIfNeeded();
    initTextToSpeech();
    ServiceLocator.getServiceLauncher();
  }
  
  public int getNightMode() {
    // Keeps only the night bits, e.g. UI_MODE_NIGHT_YES or UI_MODE_NIGHT_NO, not the whole uiMode.
    return getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
  }

  /**
   * Creates instances of all major services. Service instances are obtained
   * through ServiceLocator class.
   */
  public void initServices() {
    apiClient = ApiClient.getInstance();
    // getUserPrefs returns null until this line has run.
    userPrefs = getSharedPreferences("userinfo", MODE_PRIVATE);
    
    // Pre-load all the services
    ServiceLocator.getDatabase();
    ServiceLocator.getServiceLauncher();
    ServiceLocator.getBluetoothMonitor();
    ServiceLocator.getCarManager();
    ServiceLocator.getFuelManager();
    ServiceLocator.getNoteRepository();
    ServiceLocator.getRepairHistoryManager();
    ServiceLocator.getAttachmentRepository();
    ServiceLocator.getRepairComponentRepository();
    ServiceLocator.getLocationRequester();
    ServiceLocator.getSyncManager();
    ServiceLocator.getUserSession();
    ServiceLocator.getResultListenerRegistry();
    ServiceLocator.getCurrentCarManager();
    ServiceLocator.getOdometerRepository();
  }

  /**
   * Submits the start-up task to the task executor unless sync is skipped.
   */
  public void startSyncIfNeeded(){
  	if (!shouldSkipSync()){
  	    TaskExecutor.getInstance().submitSecondary(new AnalyticsInitTask(this));
  	}
  }
  
  private void initTextToSpeech(){
  	// TextToSpeech initialises asynchronously; speak stays silent while ttsEnabled is false.
  	tts = new TextToSpeech(this, new TtsInitListener(this));
  }
  
  public void speak(String msg){
    // Empty messages and muted speech are ignored. QUEUE_ADD plays after any speech still in
    // progress instead of cutting it off.
    if (ttsEnabled && !StringUtils.isEmpty(msg)) {
      if (!ServiceLocator.getAppPreferences().isSoundSuppress()) {
        tts.speak(msg, TextToSpeech.QUEUE_ADD, null);
      }
    }
  }
  
  /**
   * Gets an indication if this is the lite version.
   * 
   * @return true if this is the lite version
   */
  public boolean isLite(){
  	return lite;
  }

  public boolean isSpeechRecognitionAvailable(){
    PackageManager pm = getPackageManager();
    List<ResolveInfo> activities = pm.queryIntentActivities(
        new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
    // No activity handles the recognise-speech intent, so voice input cannot be offered.
    if (activities.size() == 0) {
      return false;
    }
    return true;
  }
  
  public SharedPreferences getUserPrefs() {
    return userPrefs;
  }

  @Override
  public void onTerminate() {
    super.onTerminate();

    // Android calls onTerminate only in emulated processes, so this cleanup cannot be counted on
    // for devices.
    ServiceLocator.getResultListenerRegistry().clear();
    ServiceLocator.getCurrentCarManager().unregister();
  }

  /**
   * Returns the current app versin name.
   */
  public String getVersionName() {
    // Stays an empty string if the package lookup fails.
    String v = "";
    try {
      v = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      AppLogger.logException(TAG, e);
    }
    return v;
  }

  /**
   * Returns the current app versin code or build number.
   */
  public int getVersionCode() {
    // Stays 0 if the package lookup fails.
    int v = 0;
    try {
      v = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      AppLogger.logException(TAG, e);
    }
    return v;
  }
  
  /**
   * Return a string that contains build info.
   * 
   * @return str = "Build: versionCode" 
   */
  public String getBuildInfo() {    
    // For example "Build: 42"; an empty string if the lookup fails.
    String r = "";  
    try {
      r = "Build: " + String.valueOf(getPackageManager()
        .getPackageInfo(getPackageName(), 0).versionCode);
    } catch (PackageManager.NameNotFoundException e) {
      AppLogger.logException(TAG, e);
    }
    return r;
  }
  
  public boolean isDataSynced() {
    return dataSynced;
  }
  
  public void setDataSynced(boolean b) {
    dataSynced = b;
  }
  
  public boolean isLargeScreen() {
    // Both LARGE and XLARGE count, because the size bits are compared with >= LARGE.
    boolean xlarge = 
      ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
        >= Configuration.SCREENLAYOUT_SIZE_LARGE);  
    return xlarge;
  }

  /**
   * Set apiClient for testing
   * @param apiClient
   */
  public void setApiClient(ApiClient apiClient) {
    this.apiClient = apiClient;
  }

  public ApiClient getApiClient() {
    return this.apiClient;
  }

  public boolean shouldSkipSync() {
    return false;
  }

}
