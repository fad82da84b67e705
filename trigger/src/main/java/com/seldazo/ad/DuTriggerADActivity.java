/*
 * Plays a staged intro animation around a full-screen native ad. onCreate reads an int under "pid"
 * from the intent's "bundle" extra and builds a DuNativeAd from it. It caches the screen size,
 * dimension offsets, views and bitmap heights, then calls resetViews and startAnimations; without
 * that extra nothing is set up. startAnimations drops the hero and banner images in, shakes them,
 * starts a group of endless dot, particle and hero motions, and posts a delayed runnable. bindAd
 * fills the ad views from a DuNativeAd and starts the rating path animation, and
 * createExitAnimation builds a fade that swaps the scene for the subtitle and skip button.
 */
package com.seldazo.ad;

import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.duapps.ad.DuAdMediaView;
import com.duapps.ad.DuNativeAd;
import com.duapps.trigger.R;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.seldazo.view.RoundImageView;

import unnamed.AdClickListener;
import unnamed.AutoDismissRunnable;
import unnamed.IconLoadCallback;
import unnamed.ImageLoadCallback;
import unnamed.ImageLoader;
import unnamed.IntroAnimatorListener;
import unnamed.MainAnimatorListener;
import unnamed.PathUpdateListener;
import unnamed.RatingAnimatorListener;
import unnamed.SkipClickListener;
import unnamed.SlideEndListener;
import unnamed.SplashFadeListener;

/**
 * All state lives in private instance fields. The static methods take the activity as a parameter
 * and read or drive those fields, so code outside the class can reach them through an instance.
 */
public class DuTriggerADActivity extends Activity {

    /**
     * Builds, but does not start, a single AnimatorSet in which every fade lasts 1000 ms and all
     * of them begin together. Dots, particles, splash and glow go from alpha 1 to 0, while the
     * subtitle and skip button go from 0 to 1. It needs the view arrays and views that onCreate
     * fills, so calling it on an activity started without the "bundle" extra fails on the null
     * arrays.
     */
    public static AnimatorSet createExitAnimation(final DuTriggerADActivity ctx) {
        AnimatorSet exitSet = new AnimatorSet();
        // One single-animator set per dot. The play chain below names indexes 0 to 8 outright, so
        // it relies on the nine-element array built in onCreate. A shorter array throws
        // ArrayIndexOutOfBoundsException, and extra entries would never be played.
        AnimatorSet dotFades[] = new AnimatorSet[ctx.dotViews.length];

        for (int i = 0; i < ctx.dotViews.length; i++) {
            ObjectAnimator fade = ObjectAnimator.ofFloat(ctx.dotViews[i], View.ALPHA,
                    new float[]{1.0f, 0});
            fade.setDuration(1000);
            dotFades[i] = new AnimatorSet();
            dotFades[i].play(fade);
        }

        // Same pattern for the particles; the chain below names indexes 0 to 6, matching the
        // seven-element array from onCreate.
        AnimatorSet particleFades[] = new AnimatorSet[ctx.particleViews.length];

        for (int i = 0; i < ctx.particleViews.length; i++) {
            ObjectAnimator fade = ObjectAnimator.ofFloat(ctx.particleViews[i], View.ALPHA,
                    new float[]{1.0f, 0});
            fade.setDuration(1000);
            particleFades[i] = new AnimatorSet();
            particleFades[i].play(fade);
        }

        // Only the splash fade gets a listener, and it is constructed with the activity.
        ObjectAnimator splashFade = ObjectAnimator.ofFloat(ctx.splashImage, View.ALPHA,
                new float[]{1.0f, 0});
        splashFade.setDuration(1000);
        splashFade.addListener(new SplashFadeListener(ctx));
        // Alpha does not change visibility, so these two views stay hidden while they are
        // INVISIBLE, as resetViews leaves them. They show only once something else makes them
        // VISIBLE.
        ObjectAnimator subtitleFade = ObjectAnimator.ofFloat(ctx.subtitleView, View.ALPHA,
                new float[]{0, 1.0f});
        subtitleFade.setDuration(1000);
        ObjectAnimator skipFade = ObjectAnimator.ofFloat(ctx.skipButton, View.ALPHA,
                new float[]{0, 1.0f});
        skipFade.setDuration(1000);
        ObjectAnimator glowFade = ObjectAnimator.ofFloat(ctx.glowImage, View.ALPHA,
                new float[]{1.0f, 0});
        glowFade.setDuration(1000);

        // Every entry is joined with with(), so the whole exit runs in parallel and lasts 1000 ms.
        exitSet.play(dotFades[0]).with(dotFades[1]).with(dotFades[2])
                .with(dotFades[3]).with(dotFades[4]).with(dotFades[5])
                .with(dotFades[6]).with(dotFades[7]).with(dotFades[8])
                .with(particleFades[0]).with(particleFades[1]).with(particleFades[2]).with(particleFades[3])
                .with(particleFades[4]).with(particleFades[5]).with(particleFades[6])
                .with(splashFade).with(subtitleFade).with(skipFade).with(glowFade);
        return exitSet;
    }

    /**
     * Binds the ad's text, images, AdChoices view and star rating to the layout, then starts
     * ratingAnimator. It needs resetViews to have run first, since ratingAnimator is created
     * there; the images load asynchronously through ImageLoader callbacks that receive the
     * activity and the cover view.
     */
    public static void bindAd(final DuTriggerADActivity ctx, DuNativeAd duNativeAd) {
        // TextUtils.isEmpty is true for both null and "", so either one hides the icon below.
        ctx.iconMissing = TextUtils.isEmpty(duNativeAd.getIconUrl());

        View view = ctx.findViewById(R.id.l);
        // The media width is the screen width minus twice dimen e, and the height keeps a 1.9:1
        // ratio, truncated to int. Example: width 1080 and dimen e 40 give size 1000 and height
        // (int) 526.3 = 526.
        int size = ctx.getResources().getDisplayMetrics().widthPixels
                - ctx.getResources().getDimensionPixelSize(R.dimen.e) * 2;
        int height = (int) (size / 1.9);

        final ImageView primaryImageView = (ImageView) ctx
                .findViewById(R.id.x);
        DuAdMediaView mediaView = (DuAdMediaView) ctx.findViewById(R.id.z);
        // One LayoutParams object is set on both the image and the media view, so both get the
        // same size.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, height);
        primaryImageView.setLayoutParams(params);
        mediaView.setLayoutParams(params);

        // Clicks anywhere on view l go to an AdClickListener that holds the activity.
        view.setOnClickListener(new AdClickListener(ctx));

        final View cover = ctx.findViewById(R.id.f);
        if (cover != null) {
            // The cover view is optional in the layout. When present, its background becomes a
            // BitmapDrawable with no bitmap, and the same view is handed to both image-load
            // callbacks below.
            cover.setBackgroundDrawable(new BitmapDrawable());
        }

        final RoundImageView iconView = (RoundImageView) ctx.findViewById(R.id.w);
        TextView callToActionView = (TextView) ctx.findViewById(R.id.k);
        callToActionView.setText(duNativeAd.getCallToAction());
        TextView title = (TextView) ctx.findViewById(R.id.M);
        title.setText(duNativeAd.getTitle());
        TextView descView = (TextView) ctx.findViewById(R.id.n);
        descView.setText((duNativeAd.getShortDesc()));
        // Drawable i is only a background. The loaded image is drawn over it once the loader
        // delivers it.
        primaryImageView.setBackgroundResource(R.drawable.i);

        // The container is kept in a field even when nothing is added to it.
        ctx.adChoicesContainer = (ViewGroup) ctx.findViewById(R.id.y);
        // Only when the channel type is 2 is the original ad data cast to NativeAd for
        // AdChoicesView. Any other ad object here would throw ClassCastException. The view is
        // wrapped in a right-aligned FrameLayout before it is added to the container.
        if (duNativeAd.getAdChannelType() == 2) {
            AdChoicesView choicesView = new AdChoicesView(ctx.getApplicationContext(), (NativeAd) duNativeAd.getOrgAdData(), true);
            FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            fl.gravity = Gravity.RIGHT;
            FrameLayout tmpContainer = new FrameLayout(ctx.getApplicationContext());
            tmpContainer.setLayoutParams(fl);
            tmpContainer.addView(choicesView);
            ctx.adChoicesContainer.addView(tmpContainer);
        }

        // With no icon URL the icon is GONE, so it takes no layout space; otherwise drawable h
        // fills in until the loader finishes.
        if (ctx.iconMissing) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setBackgroundResource(R.drawable.h);
            ImageLoader.getInstance().load(duNativeAd.getIconUrl(), iconView,
                    new IconLoadCallback(ctx, cover));
        }
        // The main image loads whether or not an icon exists.
        ImageLoader.getInstance().load(duNativeAd.getImageUrl(), primaryImageView,
                new ImageLoadCallback(ctx, cover));

        float rating = duNativeAd.getRatings();
        ViewGroup ratingContainer = (ViewGroup) ctx.findViewById(R.id.K);
        // Only this exact float value hides the rating row. INVISIBLE keeps its space in the
        // layout, and any other value runs the star ladder.
        if (rating == 4.555F) {
            ratingContainer.setVisibility(View.INVISIBLE);
        } else {
            ImageView s1 = (ImageView) ctx.findViewById(R.id.a);
            ImageView s2 = (ImageView) ctx.findViewById(R.id.b);
            ImageView s3 = (ImageView) ctx.findViewById(R.id.c);
            ImageView s4 = (ImageView) ctx.findViewById(R.id.d);
            ImageView s5 = (ImageView) ctx.findViewById(R.id.e);
            // Each star below the rating gets drawable f. The first star the rating does not
            // strictly exceed gets f if the rating equals that star's number, and g otherwise.
            // Later stars are never set and keep the layout's image. Examples: 3.5 gives f, f, f,
            // g, with star 5 untouched; 2.0 gives f, f, with stars 3 to 5 untouched; 4.2 gives
            // four f and a g; 0.5 gives g on star 1 only.
            if (rating > 1) {
                s1.setImageResource(R.drawable.f);
                if (rating > 2) {
                    s2.setImageResource(R.drawable.f);
                    if (rating > 3) {
                        s3.setImageResource(R.drawable.f);
                        if (rating > 4) {
                            s4.setImageResource(R.drawable.f);
                            if (rating == 5) {
                                s5.setImageResource(R.drawable.f);
                            } else {
                                s5.setImageResource(R.drawable.g);
                            }
                        } else if (rating == 4) {
                            s4.setImageResource(R.drawable.f);
                        } else {
                            s4.setImageResource(R.drawable.g);
                        }
                    } else if (rating == 3) {
                        s3.setImageResource(R.drawable.f);
                    } else {
                        s3.setImageResource(R.drawable.g);
                    }
                } else if (rating == 2) {
                    s2.setImageResource(R.drawable.f);
                } else {
                    s2.setImageResource(R.drawable.g);
                }
            } else if (rating == 1) {
                s1.setImageResource(R.drawable.f);
            } else {
                s1.setImageResource(R.drawable.g);
            }
        }

        // The set wraps a single animator so it can be played inside ratingAnimator.
        AnimatorSet yAnimatorSet = new AnimatorSet();

        Path path = new Path();
        path.moveTo(0.0f, 0.0f);
        int peakX = ctx.getResources().getDimensionPixelOffset(R.dimen.c);
        int peakY = ctx.getResources().getDimensionPixelOffset(R.dimen.d);
        // The path rises from the origin to (peakX, -peakY), dimens c and d, and curves back to the
        // origin; negative y is upward. The divisions are integer divisions. Example: peakX = 100
        // and peakY = 200 give control (50, -50), peak (100, -200) and return control (25, -100).
        path.quadTo(peakX / 2, -peakY / 4, peakX, -peakY);
        path.quadTo(peakX / 4, -peakY / 2, 0.0f, 0.0f);
        // forceClosed is false, so the length covers only the two curves as drawn. The path
        // already ends back at its origin.
        PathMeasure pathMeasure = new PathMeasure(path, false);
        // Animates a distance from 0 to the path's total length over 1000 ms. Each update goes to
        // PathUpdateListener together with the PathMeasure that can turn a distance into a point
        // on the path.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, pathMeasure.getLength());
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(new PathUpdateListener(ctx, pathMeasure));
        yAnimatorSet.play(valueAnimator);

        // ratingAnimator is the instance created by the latest resetViews; if resetViews has never
        // run, it is null here.
        ctx.ratingAnimator.play(yAnimatorSet);
        ctx.ratingAnimator.addListener(new RatingAnimatorListener(ctx));
        ctx.ratingAnimator.start();
    }

    /**
     * These accessors return the fields as they are, including null when onCreate skipped setup.
     */
    public static DuNativeAd getNativeAd(DuTriggerADActivity activity) {
        return activity.nativeAd;
    }

    public static AnimatorSet getExitAnimator(DuTriggerADActivity activity) {
        return activity.exitAnimator;
    }

    public static TextView getSkipButton(DuTriggerADActivity activity) {
        return activity.skipButton;
    }

    public static ImageView getHeroImage(DuTriggerADActivity activity) {
        return activity.heroImage;
    }

    public static ImageView getBannerImage(DuTriggerADActivity activity) {
        return activity.bannerImage;
    }

    public static ImageView getGlowImage(DuTriggerADActivity activity) {
        return activity.glowImage;
    }

    public static ImageView getSplashImage(DuTriggerADActivity activity) {
        return activity.splashImage;
    }

    public static ImageView getOverlayImage(DuTriggerADActivity activity) {
        return activity.overlayImage;
    }

    public static View[] getDotViews(DuTriggerADActivity activity) {
        return activity.dotViews;
    }

    public static View[] getParticleViews(DuTriggerADActivity activity) {
        return activity.particleViews;
    }

    /**
     * Replaces all three AnimatorSet fields with new empty sets and hides every animated view.
     */
    public static void reset(DuTriggerADActivity activity) {
        activity.resetViews();
    }

    /**
     * Builds and starts a fresh intro. It expects the new mainAnimator that resetViews creates, as
     * onCreate arranges.
     */
    public static void replay(DuTriggerADActivity activity) {
        activity.startAnimations();
    }

    public static int getScreenWidth(DuTriggerADActivity activity) {
        return activity.screenWidth;
    }

    public static boolean isIconMissing(DuTriggerADActivity activity) {
        return activity.iconMissing;
    }

    public static int getScreenHeight(DuTriggerADActivity activity) {
        return activity.screenHeight;
    }

    public static ViewGroup getContentContainer(DuTriggerADActivity activity) {
        return activity.contentContainer;
    }

    public static ViewGroup getFooterContainer(DuTriggerADActivity activity) {
        return activity.footerContainer;
    }

    /**
     * Clears the handler queue and, if a main animator exists, ends it and drops its listeners.
     */
    public static void release(DuTriggerADActivity activity) {
        activity.releaseResources();
    }

    public static TextView getSubtitleView(DuTriggerADActivity activity) {
        return activity.subtitleView;
    }

    public static AnimatorSet getMainAnimator(DuTriggerADActivity activity) {
        return activity.mainAnimator;
    }

    /**
     * Built in onCreate from the "pid" extra; no code in this class loads or binds it.
     */
    private DuNativeAd nativeAd;
    private ImageView heroImage;
    private ImageView bannerImage;
    private ImageView glowImage;
    private ImageView splashImage;
    private ImageView overlayImage;
    /**
     * Nine views, filled in onCreate, whose alpha fades in and then pulses endlessly.
     */
    private View[] dotViews;
    /**
     * Seven views: indexes 0 and 1 use the leaf motion, 2 to 4 the cloud motion, and 5 and 6 the
     * star motion.
     */
    private View[] particleViews;
    private TextView skipButton;
    private TextView subtitleView;
    private ViewGroup footerContainer;
    /**
     * These five bitmaps are read only for their heights, which set where the drop-in and rising
     * keyframes start and end.
     */
    private Bitmap heroBitmap;
    private Bitmap bannerBitmap;
    private Bitmap leafBitmap;
    private Bitmap cloudBitmap;
    private Bitmap starBitmap;
    /**
     * The intro set. resetViews recreates it, startAnimations fills and starts it, and
     * releaseResources ends it.
     */
    private AnimatorSet mainAnimator;
    private AnimatorSet exitAnimator;
    private AnimatorSet ratingAnimator;
    private ViewGroup contentContainer;
    private ViewGroup adChoicesContainer;
    private int screenWidth;
    private int screenHeight;
    /**
     * Vertical offset between the banner's resting place and the hero's: the banner settles at
     * translationY offsetA.
     */
    private int offsetA;
    /**
     * Horizontal amplitude of the shake, in pixels from dimen f.
     */
    private int shakeOffset;
    private int slideDistance;
    private int dropDistance;
    /**
     * Set by bindAd when the ad has no icon URL.
     */
    private boolean iconMissing;
    /**
     * Bound to the looper of the thread that constructs the activity. It runs the delayed runnable
     * from startAnimations, and releaseResources clears it.
     */
    private Handler handler = new Handler(Looper.myLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a);
        // Without the "bundle" extra only the layout is set, and every field below stays null or
        // zero.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            int pid = bundle.getInt("pid");
            nativeAd = new DuNativeAd(getApplicationContext(), pid);
            // These are the default display's size in pixels. Later keyframes take half of
            // screenHeight with integer division.
            screenWidth = getWindowManager().getDefaultDisplay().getWidth();
            screenHeight = getWindowManager().getDefaultDisplay().getHeight();
            offsetA = getResources().getDimensionPixelOffset(R.dimen.g);
            shakeOffset = getResources().getDimensionPixelOffset(R.dimen.f);
            slideDistance = getResources().getDimensionPixelOffset(R.dimen.k);
            dropDistance = getResources().getDimensionPixelOffset(R.dimen.l);
            heroImage = (ImageView) findViewById(R.id.j);
            bannerImage = (ImageView) findViewById(R.id.g);
            splashImage = (ImageView) findViewById(R.id.h);
            overlayImage = (ImageView) findViewById(R.id.i);
            glowImage = (ImageView) findViewById(R.id.L);
            // Each cast assumes the drawable resource is a bitmap; any other drawable type throws
            // ClassCastException.
            heroBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.b)).getBitmap();
            bannerBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.a)).getBitmap();
            leafBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.c)).getBitmap();
            cloudBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.d)).getBitmap();
            starBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.e)).getBitmap();
            subtitleView = (TextView) findViewById(R.id.o);
            skipButton = (TextView) findViewById(R.id.A);
            contentContainer = (ViewGroup) findViewById(R.id.N);
            footerContainer = (ViewGroup) findViewById(R.id.m);
            skipButton.setOnClickListener(new SkipClickListener(this));
            // The array sizes here, 9 and 7, are the counts that createExitAnimation and the play
            // chain in startAnimations index outright.
            dotViews = new View[9];
            dotViews[0] = findViewById(R.id.B);
            dotViews[1] = findViewById(R.id.C);
            dotViews[2] = findViewById(R.id.D);
            dotViews[3] = findViewById(R.id.E);
            dotViews[4] = findViewById(R.id.F);
            dotViews[5] = findViewById(R.id.G);
            dotViews[6] = findViewById(R.id.H);
            dotViews[7] = findViewById(R.id.I);
            dotViews[8] = findViewById(R.id.J);

            particleViews = new View[7];
            particleViews[0] = findViewById(R.id.p);
            particleViews[1] = findViewById(R.id.q);
            particleViews[2] = findViewById(R.id.r);
            particleViews[3] = findViewById(R.id.s);
            particleViews[4] = findViewById(R.id.t);
            particleViews[5] = findViewById(R.id.u);
            particleViews[6] = findViewById(R.id.v);

            // resetViews must come first: it creates the mainAnimator that startAnimations fills,
            // and it clears transforms and alpha left from a previous run.
            resetViews();
            startAnimations();
        }
    }

    /**
     * Replacing the three sets drops any old children, so a replay does not add to a set that was
     * already played.
     */
    private void resetViews() {
        mainAnimator = new AnimatorSet();
        exitAnimator = new AnimatorSet();
        ratingAnimator = new AnimatorSet();

        // The slide, drop and tilt at the end of the intro leave the hero moved and rotated, so
        // these are put back to zero.
        heroImage.setVisibility(View.INVISIBLE);
        heroImage.setTranslationX(0f);
        heroImage.setTranslationY(0f);
        heroImage.setRotation(0f);
        bannerImage.setVisibility(View.INVISIBLE);

        splashImage.setVisibility(View.INVISIBLE);
        // The exit animation leaves the splash at alpha 0, and the dot and particle loops below
        // are reset the same way.
        splashImage.setAlpha(1f);
        overlayImage.setVisibility(View.INVISIBLE);
        glowImage.setVisibility(View.INVISIBLE);
        subtitleView.setVisibility(View.INVISIBLE);
        skipButton.setVisibility(View.INVISIBLE);

        // Everything is left INVISIBLE; startAnimations animates alpha and transforms but never
        // changes visibility itself.
        for (View v : dotViews) {
            v.setVisibility(View.INVISIBLE);
            v.setAlpha(1f);
        }

        for (View v : particleViews) {
            v.setVisibility(View.INVISIBLE);
            v.setTranslationX(0f);
            v.setTranslationY(0f);
            v.setAlpha(1f);
        }
    }

    /**
     * Builds the intro timeline on mainAnimator and starts it, then posts AutoDismissRunnable to
     * run 3500 ms later. By then the endless final group, which starts at about 1800 ms, is still
     * running.
     */
    private void startAnimations() {
        // Alpha begins at 0.4, reaches 1 at 60% of the run and then holds at 1.
        Keyframe alphaKF0 = Keyframe.ofFloat(0f, 0.4f);
        Keyframe alphaKF1 = Keyframe.ofFloat(0.6f, 1f);
        Keyframe alphaKF2 = Keyframe.ofFloat(0.8f, 1f);
        Keyframe alphaKF3 = Keyframe.ofFloat(1.0f, 1f);
        PropertyValuesHolder propertyValuesHolderAlpha = PropertyValuesHolder
                .ofKeyframe(View.ALPHA, alphaKF0, alphaKF1, alphaKF2, alphaKF3);

        // The hero starts above the screen and overshoots to 5% of the screen height below rest,
        // then 5% above, before settling at 0. Example: screenHeight 1920 and a hero height of 300
        // give -1260, then 96, -96 and 0.
        Keyframe translateYKF0 = Keyframe
                .ofFloat(0f, -(float) (screenHeight / 2) - heroBitmap.getHeight());
        Keyframe translateYKF1 = Keyframe.ofFloat(0.6f, (float) (screenHeight * 0.05));
        Keyframe translateYKF2 = Keyframe.ofFloat(0.8f, -(float) (screenHeight * 0.05));
        Keyframe translateYKF3 = Keyframe.ofFloat(1.0f, 0f);
        PropertyValuesHolder propertyValuesHolderTranslateY = PropertyValuesHolder
                .ofKeyframe(View.TRANSLATION_Y, translateYKF0, translateYKF1, translateYKF2,
                        translateYKF3);

        // A squash and stretch: X swells to 1.25 at the bottom of the drop while Y shrinks to
        // 0.95, and both settle at 1.
        Keyframe scaleXKF0 = Keyframe.ofFloat(0f, 0.8f);
        Keyframe scaleXKF1 = Keyframe.ofFloat(0.6f, 1.25f);
        Keyframe scaleXKF2 = Keyframe.ofFloat(0.8f, 0.9f);
        Keyframe scaleXKF3 = Keyframe.ofFloat(1f, 1f);
        PropertyValuesHolder propertyValuesHolderScaleX = PropertyValuesHolder
                .ofKeyframe(View.SCALE_X, scaleXKF0, scaleXKF1, scaleXKF2, scaleXKF3);

        Keyframe scaleYKF0 = Keyframe.ofFloat(0f, 1.05f);
        Keyframe scaleYKF1 = Keyframe.ofFloat(0.6f, 0.95f);
        Keyframe scaleYKF2 = Keyframe.ofFloat(0.8f, 1.05f);
        Keyframe scaleYKF3 = Keyframe.ofFloat(1f, 1f);
        PropertyValuesHolder propertyValuesHolderScaleY = PropertyValuesHolder
                .ofKeyframe(View.SCALE_Y, scaleYKF0, scaleYKF1, scaleYKF2, scaleYKF3);

        ObjectAnimator heroShow = ObjectAnimator
                .ofPropertyValuesHolder(heroImage, propertyValuesHolderAlpha,
                        propertyValuesHolderTranslateY, propertyValuesHolderScaleX,
                        propertyValuesHolderScaleY);
        heroShow.addListener(new IntroAnimatorListener(this));
        heroShow.setDuration(1000);


        alphaKF0 = Keyframe.ofFloat(0f, 0.4f);
        alphaKF1 = Keyframe.ofFloat(0.6f, 1f);
        alphaKF2 = Keyframe.ofFloat(0.8f, 1f);
        alphaKF3 = Keyframe.ofFloat(1.0f, 1f);
        PropertyValuesHolder propertyValuesHolderAlpha2 = PropertyValuesHolder
                .ofKeyframe(View.ALPHA, alphaKF0, alphaKF1, alphaKF2, alphaKF3);

        // The banner follows the hero's drop, moved down by offsetA throughout. Example:
        // screenHeight 1920, offsetA 50 and a banner height of 200 give -1110, then 148.5, -43.5
        // and 50.
        translateYKF0 = Keyframe
                .ofFloat(0f, -(float) (screenHeight / 2) + offsetA - bannerBitmap.getHeight());
        translateYKF1 = Keyframe.ofFloat(0.6f, (float) (screenHeight * 0.05 + offsetA * 1.05));
        translateYKF2 = Keyframe.ofFloat(0.8f, -(float) (screenHeight * 0.05) + (float) (offsetA * 1.05));
        translateYKF3 = Keyframe.ofFloat(1.0f, offsetA);
        PropertyValuesHolder propertyValuesHolderTranslateY2 = PropertyValuesHolder
                .ofKeyframe(View.TRANSLATION_Y, translateYKF0, translateYKF1, translateYKF2,
                        translateYKF3);

        scaleXKF0 = Keyframe.ofFloat(0f, 0.8f);
        scaleXKF1 = Keyframe.ofFloat(0.6f, 1.25f);
        scaleXKF2 = Keyframe.ofFloat(0.8f, 0.9f);
        scaleXKF3 = Keyframe.ofFloat(1f, 1f);
        PropertyValuesHolder propertyValuesHolderScaleX2 = PropertyValuesHolder
                .ofKeyframe(View.SCALE_X, scaleXKF0, scaleXKF1, scaleXKF2, scaleXKF3);

        // Unlike the hero, the banner's Y scale starts at 1.0 rather than 1.05.
        scaleYKF0 = Keyframe.ofFloat(0f, 1.0f);
        scaleYKF1 = Keyframe.ofFloat(0.6f, 0.95f);
        scaleYKF2 = Keyframe.ofFloat(0.8f, 1.05f);
        scaleYKF3 = Keyframe.ofFloat(1f, 1f);
        PropertyValuesHolder propertyValuesHolderScaleY2 = PropertyValuesHolder
                .ofKeyframe(View.SCALE_Y, scaleYKF0, scaleYKF1, scaleYKF2, scaleYKF3);

        ObjectAnimator bannerShow = ObjectAnimator
                .ofPropertyValuesHolder(bannerImage, propertyValuesHolderAlpha2,
                        propertyValuesHolderTranslateY2, propertyValuesHolderScaleX2,
                        propertyValuesHolderScaleY2);
        bannerShow.setDuration(1000);


        // Six swings between -shakeOffset and +shakeOffset, about a sixth of the run apart, that
        // start and end at 0.
        Keyframe translateXKF0 = Keyframe.ofFloat(0f, 0f);
        Keyframe translateXKF1 = Keyframe.ofFloat(0.08f, -shakeOffset);
        Keyframe translateXKF2 = Keyframe.ofFloat(0.25f, shakeOffset);
        Keyframe translateXKF3 = Keyframe.ofFloat(0.41f, -shakeOffset);
        Keyframe translateXKF4 = Keyframe.ofFloat(0.57f, shakeOffset);
        Keyframe translateXKF5 = Keyframe.ofFloat(0.74f, -shakeOffset);
        Keyframe translateXKF6 = Keyframe.ofFloat(0.91f, shakeOffset);
        Keyframe translateXKF7 = Keyframe.ofFloat(1f, 0);
        PropertyValuesHolder propertyValuesHolderTranslateX = PropertyValuesHolder
                .ofKeyframe(View.TRANSLATION_X, translateXKF0, translateXKF1, translateXKF2,
                        translateXKF3, translateXKF4, translateXKF5, translateXKF6, translateXKF7);
        // The hero and banner shakes are built from the same PropertyValuesHolder, so both use the
        // same keyframes.
        ObjectAnimator heroShake = ObjectAnimator
                .ofPropertyValuesHolder(heroImage, propertyValuesHolderTranslateX);
        heroShake.setDuration(800);

        ObjectAnimator bannerShake = ObjectAnimator
                .ofPropertyValuesHolder(bannerImage, propertyValuesHolderTranslateX);
        bannerShake.setDuration(800);

        // The slide begins at translationX 0, which is where the shake leaves the hero.
        Keyframe kf0 = Keyframe.ofFloat(0f, 0f);
        Keyframe kf1 = Keyframe.ofFloat(1f, -slideDistance);
        PropertyValuesHolder pvhTranslateX = PropertyValuesHolder
                .ofKeyframe(View.TRANSLATION_X, kf0, kf1);
        ObjectAnimator heroSlide = ObjectAnimator
                .ofPropertyValuesHolder(heroImage, pvhTranslateX);
        heroSlide.setDuration(800);
        // SlideEndListener fires when the 800 ms slide to -slideDistance ends. That happens while
        // heroDrop, heroTilt and glowShow are still running, since they last 1000 ms.
        heroSlide.addListener(new SlideEndListener(this));

        // The drop starts at translationY 0, the hero's resting value after heroShow, and lasts
        // 200 ms longer than the slide.
        Keyframe k0 = Keyframe.ofFloat(0f, 0f);
        Keyframe k2 = Keyframe.ofFloat(1f, dropDistance);
        PropertyValuesHolder pvhTranslateY = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y, k0, k2);
        ObjectAnimator heroDrop = ObjectAnimator.ofPropertyValuesHolder(heroImage, pvhTranslateY);
        heroDrop.setDuration(1000);


        Keyframe k4 = Keyframe.ofFloat(0f, 0f);
        // Rotates the hero to -35 degrees, counterclockwise on screen, over 1000 ms.
        Keyframe k5 = Keyframe.ofFloat(1f, -35f);
        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(View.ROTATION, k4, k5);
        ObjectAnimator heroTilt = ObjectAnimator.ofPropertyValuesHolder(heroImage, pvhRotation);
        heroTilt.setDuration(1000);

        Keyframe k6 = Keyframe.ofFloat(0f, 0f);
        Keyframe k7 = Keyframe.ofFloat(1f, 1f);
        PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofKeyframe(View.ALPHA, k6, k7);
        ObjectAnimator glowShow = ObjectAnimator.ofPropertyValuesHolder(glowImage, pvhAlpha);
        glowShow.setDuration(1000);

        AnimatorSet[] animatorSets = new AnimatorSet[dotViews.length];

        for (int i = 0; i < dotViews.length; i++) {

            ObjectAnimator dotFadeIn = ObjectAnimator.ofFloat(dotViews[i], View.ALPHA,
                    new float[]{0f, 0.6f});
            // Dots start in three staggered columns. Example: indexes 0, 3 and 6 wait 0 ms,
            // indexes 1, 4 and 7 wait 200 ms, and indexes 2, 5 and 8 wait 400 ms.
            dotFadeIn.setStartDelay(i % 3 * 200);
            dotFadeIn.setDuration(600);

            ObjectAnimator dotPulse = ObjectAnimator.ofFloat(dotViews[i], View.ALPHA,
                    new float[]{0.6f, 1.0f});
            dotPulse.setDuration(600);
            // A repeat uses the default RESTART mode, so each 600 ms cycle jumps back to 0.6 and
            // rises to 1.0 again.
            dotPulse.setRepeatCount(ObjectAnimator.INFINITE);

            animatorSets[i] = new AnimatorSet();
            animatorSets[i].play(dotFadeIn).before(dotPulse);
        }

        Keyframe leafY0 = Keyframe.ofFloat(0f, 0);
        // Particles rise from their rest position by half the screen height plus half their own
        // height, using integer divisions. Example: screenHeight 1920 and a leaf height of 64 give
        // -992.
        Keyframe leafY1 = Keyframe.ofFloat(1f, -screenHeight / 2 - leafBitmap.getHeight() / 2);
        PropertyValuesHolder leafTranslationY = PropertyValuesHolder
                .ofKeyframe(View.TRANSLATION_Y, leafY0, leafY1);

        Keyframe leafX0 = Keyframe.ofFloat(0, 0);
        Keyframe leafX1 = Keyframe.ofFloat(1f,
                getResources().getDimensionPixelOffset(R.dimen.h));
        PropertyValuesHolder leafTranslationX = PropertyValuesHolder
                .ofKeyframe(View.TRANSLATION_X, leafX0, leafX1);

        ObjectAnimator l1 = ObjectAnimator
                .ofPropertyValuesHolder(particleViews[0], leafTranslationY, leafTranslationX);
        l1.setDuration(2000);
        l1.setRepeatCount(ObjectAnimator.INFINITE);

        // l2 reuses the leaf holders with a longer duration and a start delay, so the two leaves
        // drift out of step.
        ObjectAnimator l2 = ObjectAnimator
                .ofPropertyValuesHolder(particleViews[1], leafTranslationX, leafTranslationY);
        l2.setStartDelay(500);
        l2.setDuration(2500);
        l2.setRepeatCount(ObjectAnimator.INFINITE);


        Keyframe cloudY0 = Keyframe.ofFloat(0f, 0);
        Keyframe cloudY1 = Keyframe.ofFloat(1f, -screenHeight / 2 - cloudBitmap.getHeight() / 2);
        PropertyValuesHolder cloudTranslationY = PropertyValuesHolder
                .ofKeyframe(View.TRANSLATION_Y, cloudY0, cloudY1);

        Keyframe cloudX0 = Keyframe.ofFloat(0f, 0);
        // Clouds sway left to -dimen h at the midpoint and return to 0.
        Keyframe cloudX1 = Keyframe.ofFloat(0.5f,
                -getResources().getDimensionPixelOffset(R.dimen.h));
        Keyframe cloudX2 = Keyframe.ofFloat(1f, 0);
        PropertyValuesHolder cloudTranslationX = PropertyValuesHolder
                .ofKeyframe(View.TRANSLATION_X, cloudX0, cloudX1, cloudX2);

        ObjectAnimator cloud1 = ObjectAnimator
                .ofPropertyValuesHolder(particleViews[2], cloudTranslationY, cloudTranslationX);
        cloud1.setStartDelay(200);
        cloud1.setDuration(2200);
        cloud1.setRepeatCount(ObjectAnimator.INFINITE);

        ObjectAnimator cloud2 = ObjectAnimator
                .ofPropertyValuesHolder(particleViews[3], cloudTranslationY, cloudTranslationX);
        cloud2.setStartDelay(500);
        cloud2.setDuration(2500);
        cloud2.setRepeatCount(ObjectAnimator.INFINITE);


        // The third cloud moves right instead: from half of dimen i, through dimen h, to dimen i.
        Keyframe cloudX3 = Keyframe.ofFloat(0f,
                getResources().getDimensionPixelOffset(R.dimen.i) / 2);
        Keyframe cloudX4 = Keyframe.ofFloat(0.5f,
                getResources().getDimensionPixelOffset(R.dimen.h));
        Keyframe cloudX5 = Keyframe.ofFloat(1f,
                getResources().getDimensionPixelOffset(R.dimen.i));
        PropertyValuesHolder cloudTranslationX2 = PropertyValuesHolder
                .ofKeyframe(View.TRANSLATION_X, cloudX3, cloudX4, cloudX5);


        ObjectAnimator cloud3 = ObjectAnimator
                .ofPropertyValuesHolder(particleViews[4], cloudTranslationY, cloudTranslationX2);
        cloud3.setStartDelay(1000);
        cloud3.setDuration(3000);
        cloud3.setRepeatCount(ObjectAnimator.INFINITE);


        Keyframe starY0 = Keyframe.ofFloat(0f, 0);
        Keyframe starY1 = Keyframe.ofFloat(1f, -screenHeight / 2 - starBitmap.getHeight() / 2);
        PropertyValuesHolder starTranslationY = PropertyValuesHolder
                .ofKeyframe(View.TRANSLATION_Y, starY0, starY1);

        // The first star starts at dimen j, swings left to -dimen h, then ends at 0.
        Keyframe starX0 = Keyframe.ofFloat(0f,
                getResources().getDimensionPixelOffset(R.dimen.j));
        Keyframe starX1 = Keyframe.ofFloat(0.5f,
                -getResources().getDimensionPixelOffset(R.dimen.h));
        Keyframe starX2 = Keyframe.ofFloat(1f, 0);
        PropertyValuesHolder starTranslationX = PropertyValuesHolder
                .ofKeyframe(View.TRANSLATION_X, starX0, starX1, starX2);

        ObjectAnimator s1 = ObjectAnimator
                .ofPropertyValuesHolder(particleViews[5], starTranslationY, starTranslationX);
        s1.setStartDelay(100);
        s1.setDuration(3000);
        s1.setRepeatCount(ObjectAnimator.INFINITE);


        // The second star returns to dimen j at the end, so each of its cycles both starts and
        // ends there.
        Keyframe starX3 = Keyframe.ofFloat(0f,
                getResources().getDimensionPixelOffset(R.dimen.j));
        Keyframe starX4 = Keyframe.ofFloat(0.5f,
                -getResources().getDimensionPixelOffset(R.dimen.h));
        Keyframe starX5 = Keyframe.ofFloat(1f,
                getResources().getDimensionPixelOffset(R.dimen.j));
        PropertyValuesHolder starTranslationX2 = PropertyValuesHolder
                .ofKeyframe(View.TRANSLATION_X, starX3, starX4, starX5);

        ObjectAnimator s2 = ObjectAnimator
                .ofPropertyValuesHolder(particleViews[6], starTranslationY, starTranslationX2);
        s2.setStartDelay(300);
        s2.setDuration(4000);
        s2.setRepeatCount(ObjectAnimator.INFINITE);

        AnimatorSet set = new AnimatorSet();
        // Three stages: heroShow with bannerShow (1000 ms), then heroShake with bannerShake (800
        // ms), then the final group once bannerShake ends, starting at about 1800 ms. The final
        // group holds infinitely repeating animators, so it never ends on its own; the set
        // finishes only through end() or cancel().
        set.play(heroShow).with(bannerShow).before(heroShake);
        set.play(heroShake).with(bannerShake);
        set.play(heroSlide).with(heroDrop).with(heroTilt).with(glowShow)
                .with(animatorSets[0]).with(animatorSets[1]).with(animatorSets[2])
                .with(animatorSets[3]).with(animatorSets[4]).with(animatorSets[5])
                .with(animatorSets[6]).with(animatorSets[7]).with(animatorSets[8])
                .with(l1).with(l2)
                .with(cloud1).with(cloud2).with(cloud3)
                .with(s1).with(s2)
                .after(bannerShake);
        // The timeline goes inside mainAnimator as a single child, and the listener is attached to
        // mainAnimator rather than to the inner set.
        mainAnimator.play(set);

        mainAnimator.addListener(new MainAnimatorListener(this));
        mainAnimator.start();
        // The delay counts from this call, not from the end of any animation.
        handler.postDelayed(new AutoDismissRunnable(this), 3500);
    }

    @Override
    protected void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Any pause finishes the activity, so it is never left running in the background.
        super.onPause();
        finish();
    }

    /**
     * Used by onDestroy and by the static release method.
     */
    private void releaseResources(){
        // A null token removes every pending callback and message, including the posted
        // AutoDismissRunnable, so it cannot run after teardown.
        handler.removeCallbacksAndMessages(null);
        // No animator exists when the activity was started without the "bundle" extra.
        if (mainAnimator == null) {
            return;
        }
        // end() jumps the running animators to their final values and sends the end callback to
        // the listeners. Because the listeners are removed only afterwards, MainAnimatorListener
        // still receives that callback.
        if(mainAnimator.isRunning()){
            mainAnimator.end();
        }
        mainAnimator.removeAllListeners();
    }


}
