/*
 * Shows the current weather, a six-day forecast and a native ad for the coordinates saved in
 * shared preferences. Each load starts a spinner, then takes one of two paths. With a network it
 * chains three WeatherApi requests: location by coordinates, current conditions by location key,
 * then the forecast. Without a network, or on an exception, it reads cached locations, conditions
 * and forecast from the database. The field currentCondition keeps the condition last shown, whose
 * link a click on the main or bottom layout opens. A DuNativeAd loads in onCreate and again when
 * an intent carrying jumpExtraKey arrives; adListener fills the shared ad views and, by channel
 * type, places adLayout directly or inside an AdMob native ad view. While the screen lives the
 * float search window is hidden, and onDestroy restores the flag kept in floatWindowShown.
 */
package com.calsalin.weather;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import dialog.LoadingDialog;

import com.calsalin.weather.base.CacheDao;
import com.calsalin.weather.base.Config;
import com.calsalin.weather.base.DatabaseHelper;
import com.calsalin.weather.base.Logger;
import com.calsalin.weather.base.SharedPrefsUtils;
import com.calsalin.weather.base.Utils;
import com.calsalin.weather.bean.currentconditions.CurrentCondition;
import com.calsalin.weather.bean.currentconditions.CurrentConditionsTemperature;
import com.calsalin.weather.bean.currentconditions.CurrentConditionsTemperatureMetric;
import com.calsalin.weather.bean.currentconditions.CurrentConditionsWind;
import com.calsalin.weather.bean.forecasts.Forecast;
import com.calsalin.weather.bean.forecasts.ForecastsDailyForecasts;
import com.calsalin.weather.bean.locations.Location;
import com.calsalin.weather.floatdisplay.FloatDisplayController;
import com.calsalin.weather.view.MyHorizontalListView;
import com.calsalin.weather.view.MyScrollView;
import com.duapps.ad.AdError;
import com.duapps.ad.DuAdChoicesView;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuAdMediaView;
import com.duapps.ad.DuClickCallback;
import com.duapps.ad.DuNativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;

import adapter.ForecastAdapter;
import imageloader.ImageLoader;
import stats.EventReporter;
import api.WeatherApi;

import java.util.ArrayList;
import java.util.List;

public class DapWeatherActivity extends Activity implements View.OnClickListener {
    static final String logTag = DapWeatherActivity.class.getSimpleName();
    /**
     * onNewIntent reloads weather and the ad only when the new intent carries a non-empty string
     * under this key; any other intent just refreshes the float window flag.
     */
    public static String jumpExtraKey = "junp_this";
    /**
     * Set only when a load shows data, from network or cache, so a click does nothing until some
     * load has succeeded.
     */
    private CurrentCondition currentCondition;
    private MyHorizontalListView forecastList;
    private TextView temperatureText,weatherText,windDirectionText,windSpeedText,infoText,humidityText,hintText,cityNameText;
    private ImageView windIconView,adImageView,adIconView,weatherIconView,infoIconView,loadingView;
    private LinearLayout extraLayout;
    private RelativeLayout adLayout, clickLayout, backgroundLayout;
    LinearLayout bottomLayout;
    private LinearLayout adContainer;
    private TextView adTitleText,adDescText,adActionText;
    private MyScrollView scrollView;
    /**
     * Created on the first pre-click callback and reused after that; closed by dismissLoading when
     * the click finishes, and in onDestroy.
     */
    LoadingDialog loadingDialog;
    //广告sdk
    DuNativeAd nativeAd;
    ImageLoader imageLoader;
    private DuAdMediaView adMediaView;
    // AdMob 原生广告视图
    NativeContentAdView contentAdView;
    NativeAppInstallAdView installAdView;

    private int adPid = 137065;
    /**
     * At most one spinner animator is kept; loadWeather ends the old one before creating the next.
     */
    private ObjectAnimator rotateAnimator;
    /**
     * Read once in onCreate; showCondition compares screenWidth with 1074 to choose the ad slot
     * margins.
     */
    private int screenWidth,screenHeight;
    private boolean floatWindowShown;//floatSearch 是否在显示


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.a);
        try {
            // Opened once and used for every cache read; if opening throws, the error is only
            // printed and database stays null.
            database = DatabaseHelper.getInstance(this).getReadableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.d(logTag, "onCreate，直接进入");
        //上报进入了这个页面
        EventReporter.report(this, EventReporter.EventType.WEATHER);
        screenWidth = Utils.getScreenWidth(this);
        screenHeight = Utils.getScreenHeight(this);
        temperatureText = (TextView)findViewById(R.id.A);
        windIconView = (ImageView)findViewById(R.id.C);
        windDirectionText = (TextView)findViewById(R.id.D);
        hintText = (TextView)findViewById(R.id.E);
        windSpeedText = (TextView)findViewById(R.id.F);
        humidityText = (TextView)findViewById(R.id.u);
        weatherText = (TextView)findViewById(R.id.B);
        weatherIconView = (ImageView)findViewById(R.id.y);
        infoIconView = (ImageView)findViewById(R.id.t);
        forecastList = (MyHorizontalListView)findViewById(R.id.z);
        backgroundLayout = (RelativeLayout)findViewById(R.id.r);
        infoText = (TextView)findViewById(R.id.v);
        cityNameText = (TextView)findViewById(R.id.o);
        loadingView = (ImageView)findViewById(R.id.q);
        //主布局
        clickLayout = (RelativeLayout)findViewById(R.id.p);
        //底部布局
        extraLayout = (LinearLayout)findViewById(R.id.s);
        scrollView = (MyScrollView)findViewById(R.id.w);
        adActionText = (TextView)findViewById(R.id.c);
        adTitleText = (TextView)findViewById(R.id.h);
        adDescText = (TextView)findViewById(R.id.e) ;
        adImageView = (ImageView)findViewById(R.id.d);
        adIconView = (ImageView)findViewById(R.id.f);
        adContainer = (LinearLayout)findViewById(R.id.a);
        adMediaView = (DuAdMediaView)findViewById(R.id.b);
        // Both layouts send clicks to onClick, which opens the current condition's mobile link.
        clickLayout.setOnClickListener(this);
        bottomLayout =(LinearLayout)findViewById(R.id.g);
        bottomLayout.setOnClickListener(this);

        //触摸scrollview时显示底部布局
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(bottomLayout !=null && ! bottomLayout.isShown()){
                    bottomLayout .setVisibility(View.VISIBLE);
                }
                // Returning false leaves the touch unconsumed, so the scroll view still scrolls
                // normally.
                return false;
            }
        });
        adLayout = (RelativeLayout)findViewById(R.id.x);

        Logger.d(logTag, "you set cacheSize is 1");
        imageLoader = ImageLoader.getInstance ();
        // adPid is replaced in both branches: it becomes 11095 when Config.usePid is false,
        // otherwise the pid stored by DapWeather.init. A pid of 0 means no ad object is created,
        // so onNewIntent skips its ad reload too.
        if(!Config.usePid){
            adPid = 11095;
        }else{
            adPid= SharedPrefsUtils.getPid(this);
        }
        Logger.d(logTag,"Pid:"+adPid);
        if (adPid != 0) {
            nativeAd = new DuNativeAd(this, adPid, 1);
            if (nativeAd != null) {
                // 广告回调设定
                nativeAd.setMobulaAdListener(adListener);
                // onPreClick and onFinish bracket the SDK's click handling, and both post their
                // dialog work to the UI thread.
                nativeAd.setProcessClickCallback(new DuClickCallback() {
                    @Override
                    public void onPreClick() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // The dialog is built once and reused on later clicks, so only the
                                // first click attaches the cancel listener.
                                if(loadingDialog==null) {
                                    loadingDialog = new LoadingDialog(DapWeatherActivity.this);
                                    loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            if (Logger.isDebug())
                                                Logger.d(logTag, "User Canceled Dialog.");
                                        }
                                    });
                                }
                                loadingDialog.setMessage("onPreClick");
                                loadingDialog.show();
                            }
                        });
                    }

                    @Override
                    public void onFinish() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                dismissLoading();
                            }
                        });
                    }
                });
                // Results arrive in adListener, set above; onAdLoaded fills the ad views.
                nativeAd.load();
            }

        }


        // Starts the spinner and either the network or the cache load; refreshFloatWindow then
        // records the float window state and hides it.
        loadWeather();
        refreshFloatWindow();
        // 定位服务
        getSystemService(Context.LOCATION_SERVICE);


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String jumpExtra = intent.getStringExtra(jumpExtraKey);
        // Intents without the key still reach refreshFloatWindow below, so the float window stays
        // hidden after re-entry.
        if (!TextUtils.isEmpty(jumpExtra)) {
            Logger.d(logTag, "onNewIntent,点击了通知栏");
            EventReporter.report(this, EventReporter.EventType.WEATHER);
            //加载天气
            loadWeather();
            //加载广告
            if (nativeAd!= null) {
                // Reloading the same DuNativeAd sends the new ad to adListener, which reuses the
                // views and wrappers of the previous load.
                nativeAd.load();
            }
        }
        refreshFloatWindow();
    }

    /**
     * 刷新floatWindow状态
     */
    private void refreshFloatWindow() {
        // Keeps the flag shown before this screen opened, then hides the float search window while
        // the screen is visible. On re-entry the flag reads false because this screen hid the
        // window, so a saved true is kept.
        floatWindowShown |= SharedPrefsUtils.isFloatSearchWindowShow(this);
        Logger.d(logTag, "isfloatSearchWindowShow_oncreate:" + floatWindowShown);
        // onDestroy writes back the value kept in floatWindowShown.
        FloatDisplayController.setFloatSerachWindowIsShow(getApplicationContext(), false);
    }

    /**
     * 加载天气
     */
    private void loadWeather() {
        // Each call ends the previous spinner animator and starts a new one that turns once every
        // 3000 ms and repeats until stopRotation ends it: once a city name is shown, or at onDestroy.
        loadingView.setVisibility(View.VISIBLE);
        cityNameText.setVisibility(View.GONE);
        stopRotation();
        rotateAnimator = ObjectAnimator.ofFloat(loadingView, "rotation", 0, 360);
        rotateAnimator.setDuration(3000);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.start();
        // 获取经纬度
        String latitude = SharedPrefsUtils.getLatitude(this);
        String longitude = SharedPrefsUtils.getLongitude(this);
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            //有网络
            if (Utils.isNetworkAvailable(this)) {
                Logger.d(logTag, "有网络，拿线上数据");
                try {
                    // Three requests chain here: the first location's key is saved and used for
                    // current conditions, then for a forecast request with "10". Views change only
                    // when all three return data; an empty or null result at any step leaves the
                    // spinner running and the screen unchanged.
                    WeatherApi.getInstance(this).searchByGeoposition(latitude, longitude, new WeatherApi.ListCallback() {
                        @Override
                        public void onResult(List weatherdata) {
                            if (weatherdata != null && weatherdata.size() > 0) {
                                final Location location = (Location) weatherdata.get(0);
                                if (location != null) {
                                    final String locationKey = location.getKey();
                                    Logger.d(logTag, "key:" + locationKey);
                                    if (!TextUtils.isEmpty(locationKey)) {
                                        // The key is saved before the next two requests, whether
                                        // or not they succeed.
                                        SharedPrefsUtils.saveLocationKey(DapWeatherActivity.this, locationKey);
                                        WeatherApi.getInstance(DapWeatherActivity.this).getCurrentConditions(locationKey, new WeatherApi.ListCallback() {
                                            @Override
                                            public void onResult(List weatherdata) {
                                                if (weatherdata != null && weatherdata.size() > 0) {
                                                    // Only the first condition in the list is used.
                                                    final CurrentCondition condition = (CurrentCondition) weatherdata.get(0);
                                                    if (condition != null) {
                                                        WeatherApi.getInstance(DapWeatherActivity.this).getForecast(locationKey, "10" ,new WeatherApi.ResultCallback(){
                                                                    @Override
                                                                    public void onResult(Object weather) {
                                                                        Forecast data = (Forecast) weather;
                                                                        if (data != null) {
                                                                            Logger.d(logTag, "update_view");
                                                                            // Only here, once the forecast has arrived, does the
                                                                            // spinner stop and the city name appear. The
                                                                            // localized name is preferred, then the English
                                                                            // name; if both are empty the text keeps its earlier
                                                                            // value.
                                                                            loadingView.setVisibility(View.GONE);
                                                                            cityNameText.setVisibility(View.VISIBLE);
                                                                            stopRotation();
                                                                            String name = location.getLocalizedName();
                                                                            if (!TextUtils.isEmpty(name)) {
                                                                                cityNameText.setText(name);
                                                                            } else {
                                                                                String english = location.getEnglishName();
                                                                                if (!TextUtils.isEmpty(english)) {
                                                                                    cityNameText.setText(english);
                                                                                }
                                                                            }
                                                                            currentCondition = condition;
                                                                            // Source 2 marks network data in the event that
                                                                            // showCondition reports.
                                                                            showCondition(condition, 2);
                                                                            //加载预测天气
                                                                            showForecast(data);
                                                                        }
                                                                    }
                                                                }
                                                        );
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    // Reached only when an exception comes out of the request call. The spinner
                    // view is hidden and cached data is shown; the cache load ends the animator if
                    // it finds a city name.
                    e.printStackTrace();
                    Logger.w(logTag, "天气加载失败:"+e.getMessage());
                    loadingView.setVisibility(View.GONE);
                    EventReporter.report(this, EventReporter.EventType.WEATHER,e.getMessage());
                    //加载数据库数据
                    loadCachedWeather();
                }

            } else {
                Logger.d(logTag, "没有网络，拿数据库数据");
                //加载数据库数据
                loadCachedWeather();
            }
        } else {
            Logger.d(logTag, "经纬度是空");
        }

    }

    /**
     * 停止加载动画
     */
    private void stopRotation(){
        // The guard lets this run with no animator or an ended one; end() jumps to the final
        // value, so the view rests at 360 degrees.
        if(rotateAnimator != null && rotateAnimator.isRunning()){
            rotateAnimator.end();
        }
    }


    /**
     * 无网络或线上加载失败时加载缓存数据
     */
    private void loadCachedWeather() {
        // Each read is used on its own: conditions and forecast are shown only when both exist,
        // while the city name comes from the first cached location alone.
        List locations = CacheDao.loadLocations(this, database);
        List currentConditions = CacheDao.loadCurrentConditions(this, database);
        Forecast forecastData = CacheDao.loadForecast(this, database);
        // This local shadows the field; the field is set below only when both the condition and
        // the forecast are present.
        CurrentCondition currentCondition = null;
        if(currentConditions  != null && currentConditions.size() > 0){
            currentCondition = (CurrentCondition) currentConditions.get(0);
        }else{
            Logger.d(logTag, "数据库中没有currentCondition数据");
        }
        if(forecastData == null){
            Logger.d(logTag, "数据库中没有forecastData数据");
        }
        // For example, a cached condition with no cached forecast leaves the weather views as they
        // were, but a cached city name can still stop the spinner.
        if(forecastData != null && currentCondition != null ){
            DapWeatherActivity. this.currentCondition = currentCondition;
            showCondition(currentCondition,1);
            showForecast(forecastData);
        }
        // The spinner stops only when a localized or English name is found; otherwise it keeps its
        // current state.
        if (locations != null && locations.size() > 0) {
            Location l = (Location) locations.get(0);
            if (l != null) {
                String name = l.getLocalizedName();
                if (!TextUtils.isEmpty(name)) {
                    cityNameText.setText(name);
                    if(loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                    cityNameText.setVisibility(View.VISIBLE);
                    stopRotation();
                } else {
                    String english = l.getEnglishName();
                    if (!TextUtils.isEmpty(english)) {
                        cityNameText.setText(english);
                        if(loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                        }
                        cityNameText.setVisibility(View.VISIBLE);
                        stopRotation();
                    }
                }
            }
        }
    }
    /**
     * 广告回调
     */
    DuAdListener adListener = new DuAdListener() {
        @Override
        public void onError(DuNativeAd ad, AdError error) {
            Logger.d(logTag, "onError : " + error.getErrorCode());
        }
        @Override
        public void onClick(DuNativeAd ad) {
            Logger.d(logTag, "onClick : click ad");
        }

        @Override
        public void onAdLoaded(final DuNativeAd ad) {
            Logger.d(logTag, "onAdLoaded : " + ad.getTitle());
            // All view work is posted with runOnUiThread, so it runs on the UI thread whatever
            // thread delivers the callback.
            runOnUiThread(new Runnable() {
                public void run() {
                    // For channels 4 and 5, adLayout is moved into one of these wrappers, which
                    // takes its place in the layout (placeInColumn). Clearing both first detaches it
                    // from the wrapper of an earlier load, because adding a view that already has a
                    // parent throws.
                    if (installAdView != null) {
                        installAdView.removeAllViews();
                    }
                    if (contentAdView != null) {
                        contentAdView.removeAllViews();
                    }

                    // The same views serve every load, so each one below is overwritten; an empty
                    // image URL clears the picture instead of leaving the previous ad's image.
                    adLayout.setVisibility(View.VISIBLE);
                    // 设置广告标题
                    adTitleText.setText(ad.getTitle());

                    // 下载并显示广告logo
                    imageLoader.display(ad.getIconUrl(), adIconView);
                    if (TextUtils.isEmpty(ad.getImageUrl())){
                        adImageView.setImageBitmap(null);
                    } else {
                        imageLoader.display(ad.getImageUrl(), adImageView);
                    }

                    // 设置广告描述
                    adDescText.setText(ad.getShortDesc());
                    // 设置点击按钮的区域
                    adActionText.setText(ad.getCallToAction());
                    // Removes the ad choices view added for an earlier type 2 ad, so repeated
                    // loads don't stack them.
                    adContainer.removeAllViews();
                    int type = ad.getAdChannelType();
                    // 渠道4：应用安装类原生广告
                    if (type == 4) {
                        if (installAdView == null) {
                            installAdView= new NativeAppInstallAdView(DapWeatherActivity.this);
                        }
                        // The wrapper is told which shared views hold each part of the ad before
                        // adLayout is placed inside it.
                        installAdView.setHeadlineView(adTitleText);
                        installAdView.setIconView(adIconView);
                        installAdView.setBodyView(adDescText);
                        installAdView.setImageView(adImageView);
                        installAdView.setCallToActionView(adActionText);
                        // The order matters: the wrapper first takes adLayout's place in the
                        // column, and then adLayout, now without a parent, is added into it.
                        placeInColumn(installAdView);
                        installAdView.addView(adLayout, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        if (nativeAd != null) {
                            // For these channels interaction is registered on the outermost view,
                            // the wrapper.
                            nativeAd.registerViewForInteraction(installAdView);
                        }
                    // 渠道5：内容类原生广告
                    } else if (type == 5) {
                        if (contentAdView == null) {
                            contentAdView = new NativeContentAdView(DapWeatherActivity.this);
                        }
                        contentAdView.setHeadlineView(adTitleText);
                        contentAdView.setLogoView(adIconView);
                        contentAdView.setBodyView(adDescText);
                        contentAdView.setCallToActionView(adActionText);
                        placeInColumn(contentAdView);
                        contentAdView.addView(adLayout,new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        if (nativeAd != null) {
                            nativeAd.registerViewForInteraction(contentAdView );
                        }
                    } else {
                        // Other channel types put adLayout straight into the column; if a wrapper
                        // stood there, placeInColumn swaps adLayout back in.
                        placeInColumn(adLayout);

                        // 添加广告标识view
                        if (type == 2) {
                            // Type 2 shows its creative in adMediaView with autoplay and adds a
                            // DuAdChoicesView; every other type here shows adImageView and hides
                            // the media view.
                            DuAdChoicesView choicesView = new DuAdChoicesView(DapWeatherActivity.this,ad, true);
                            adContainer.addView(choicesView);
                            // 用媒体视图显示广告素材
                            adImageView.setVisibility(View.GONE);
                            adMediaView.setVisibility(View.VISIBLE);
                            adMediaView.setAutoPlay(true);
                            adMediaView.setNativeAd(ad.getRealSource());
                        }else{
                            adImageView.setVisibility(View.VISIBLE);
                            adMediaView.setVisibility(View.GONE);
                        }

                        if (nativeAd != null)
                            nativeAd.registerViewForInteraction(adLayout);
                    }
                }
            });
        }
    };

    /**
     * Puts adLayout or one of its wrappers where the view of the previous load stands (adLayout at
     * first), with that view's layout params, and takes that view out. Runs after the wrappers
     * are cleared, so adLayout has a parent only when it stands in the column itself.
     */
    private void placeInColumn(View view) {
        // Example: the first load, of type 4, finds adLayout in the column, so standing is
        // adLayout and installAdView replaces it. A later type 0 load finds adLayout detached and
        // installAdView in the column, so adLayout replaces installAdView.
        View standing = adLayout.getParent() != null ? adLayout
                : installAdView != null && installAdView.getParent() != null ? installAdView : contentAdView;
        // Equal when the same kind of view already stands there, such as two type 4 loads in a row
        // or two direct ones, and then nothing moves.
        if (standing != view) {
            ViewGroup column = (ViewGroup) standing.getParent();
            // Inserting at the standing view's index with its params keeps the ad slot's position
            // and margins, including those set by showCondition.
            column.addView(view, column.indexOfChild(standing), standing.getLayoutParams());
            column.removeView(standing);
        }
    }

    protected final void dismissLoading() {
        // Nothing is dismissed once the activity is finishing; onDestroy dismisses the dialog then.
        if (!isFinishing()) {
            if (loadingDialog != null)
                loadingDialog.dismiss();
        }

    }

    /**
     * Assigned once in onCreate and passed to every CacheDao read; null when opening failed there.
     */
    private SQLiteDatabase database;
    /**
     * 显示天气情况
     * @param source 显示数据来源：1表示来自缓存 2 表示来自网络
     */
    private void showCondition(CurrentCondition currentCondition,int source) {
        // Reported on every display, including each reload started from onNewIntent.
        EventReporter.report(this, EventReporter.EventType.WEATHER,source);
        //温度
        CurrentConditionsTemperature temperature = currentCondition.getTemperature();
        if(temperature != null){
            CurrentConditionsTemperatureMetric metric = temperature.getMetric();
            if(metric != null && temperatureText != null){
                // The metric value goes through Utils.roundTemperature and gets a degree sign;
                // without a metric the text is left unchanged.
                temperatureText.setText(String.valueOf(Utils.roundTemperature(metric.getValue()))+"°");
            }
        }
        //风
        CurrentConditionsWind wind = currentCondition.getWind();
        if(wind != null){
            // Speed is read in metric units and shown after Utils.toMph with an mph suffix.
            int windSpeedMetricValue = wind.getSpeed().getMetric().getValue();
            String dirEn = wind.getDirection().getEnglish();
            windDirectionText.setText(dirEn);
            //设置箭头
            windIconView.setImageDrawable(getResources().getDrawable(R.drawable.c));
            // The arrow is turned to the angle Utils.windDirectionRotation gives for the English
            // direction; a duration of 0 applies it at once.
            float rotation = Utils.windDirectionRotation(dirEn);
            windIconView.animate().rotation(rotation).setDuration(0);
            windSpeedText.setText(String.valueOf(Utils.toMph(windSpeedMetricValue)) + "mph");
        }
        //湿度
        humidityText.setText(String.valueOf(currentCondition.getRelativeHumidity()) + "%");
        //天气情况
        weatherText.setText(currentCondition.getWeatherText());
        //天气图片
        Bitmap iconBitmap = Utils.loadWeatherIcon(this,currentCondition.getWeatherIcon());
        // A null bitmap leaves the previous icon in place.
        if(iconBitmap != null){
            weatherIconView.setImageBitmap(iconBitmap);
        }
        //布局
        boolean isDayTime = currentCondition.getIsDayTime();
        if(isDayTime){
            backgroundLayout.setBackgroundColor(getResources().getColor(R.color.a));
        }else{
            backgroundLayout.setBackgroundColor(getResources().getColor(R.color.b));
        }
        infoText.setVisibility(View.VISIBLE);
        infoIconView.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.VISIBLE);
        //分辨率很高的手机
        if(screenWidth >= 1074){
            //把margin调小
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Example: a screen 1080 px wide gives the ad slot an 18 dp top margin and 10 dp side
            // margins and shows extraLayout; a 720 px screen hides extraLayout and leaves the
            // slot's params alone.
            params.topMargin = Utils.dpToPx(this, 18.0F);
            params.leftMargin = Utils.dpToPx(this, 10.0F);
            params.rightMargin = Utils.dpToPx(this, 10.0F);
            // These params go to what stands in the column: adLayout, or its channel 4 or 5 wrapper.
            View adSlot = adLayout.getParent() instanceof LinearLayout ? adLayout : (View) adLayout.getParent();
            adSlot.setLayoutParams(params);
            //把底部布局显示出来
            extraLayout.setVisibility(View.VISIBLE);
        }else{
            extraLayout.setVisibility(View.GONE);
        }

    }
    /**
     * 显示6天天气情况
     */
    private void showForecast(Forecast forecast) {
        // Keeps the non-null entries among the first six positions. With 10 daily forecasts it
        // shows indexes 0 to 5; if index 2 is null only five are shown, since the loop stops at
        // the first non-null entry past index 5.
        if (forecast != null) {
            ForecastsDailyForecasts[] dailyForecasts = forecast.getDailyForecasts();
            if(dailyForecasts != null && dailyForecasts.length > 0){
                List<ForecastsDailyForecasts> newDailyForecasts = new ArrayList<ForecastsDailyForecasts>();
                for(int i = 0;i < dailyForecasts.length;i++){
                    if(dailyForecasts[i] != null){
                        //取6天数据
                        if(i <= 5){
                            newDailyForecasts.add(dailyForecasts[i]);
                        }else{
                            break;
                        }
                    }
                }
                // Each call sets a new adapter, replacing any earlier forecast list.
                ForecastAdapter adapter = new ForecastAdapter(this, newDailyForecasts);
                forecastList.setAdapter(adapter);
            }

        }
    }
    @Override
    public void onClick(View v) {
        // Only the two layouts registered in onCreate are handled; with no loaded condition or an
        // empty mobile link the click is ignored.
        if (v.getId() == R.id.p || v.getId() == R.id.g) {
            if (currentCondition != null) {
                if (!TextUtils.isEmpty(currentCondition.getMobileLink())) {
                    String url = currentCondition.getMobileLink();
                    Logger.d(logTag, "jump_url:" + url);
                    try {
                        // Completion is reported only if opening the link did not throw; a failure
                        // shows a short toast instead.
                        Utils.openUrl(this, url);
                        EventReporter.complete(this, EventReporter.EventType.WEATHER);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, getString(R.string.c), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Restores the float search window to the state kept by refreshFloatWindow, then stops the
        // spinner and closes any loading dialog, which dismissLoading skips once the activity is
        // finishing.
        Logger.d(logTag, "isfloatSearchWindowShow:" + floatWindowShown);
        FloatDisplayController.setFloatSerachWindowIsShow(getApplicationContext(), floatWindowShown);
        stopRotation();
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }
}
