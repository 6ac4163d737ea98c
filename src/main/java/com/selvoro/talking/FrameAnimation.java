package com.selvoro.talking;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.selvoro.talking.baum.TalkingOrk.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This class is used to do frame animation (also known as flip animation).
 */
public class FrameAnimation {
    
	/**
	 * Values for play's repeats argument. Positive numbers are play counts, the special modes are
	 * all negative, and 0 plays nothing.
	 */
	public static final int LOOP = -1;
	public static final int ONE_TIME = 1;
	public static final int PINGPONG = -2;
	public static final int REVERSE = -3;
	private static final String MAIN_FOLDER = "anims";
	/**
	 * When true, "anims/main" is listed from assets instead of taken from
	 * Animations.dumpAnimsMain, and every list is logged as Java source.
	 */
	private static boolean DUMP = false;

    /**
     * The no-arg Handler binds to the constructing thread's Looper, so construct this object on
     * the UI thread. Frame updates and load callbacks run there.
     */
    private final Handler handler = new Handler();
    private Timer timer;

    public interface OnFrameAnimationListener {
        /** This event is called when frame changed. */
        public void onSlide(int currentFrame);

        /** This event is called when the animation sequence has reached the end of frames. */
        public void onAnimationFinish(int animation);

        /** This event is called when all images are loaded. */
        public void onResourceLoaded();
    }

	public static final int FRAME_BASE = 30;

	private ArrayList<List<String>> imagePool = new ArrayList<List<String>>();
	private BitmapFactory.Options bitmapFactoryOptions;
	private OnFrameAnimationListener onFrameAnimationListener;
    private Context context;
    private Activity activity;
    private ImageView imageView;
    /**
     * NO_ANIMATION means nothing is playing. Only stop() resets it, so the index stays set after a
     * non-looping play finishes.
     */
    private int animationPlaying = Animations.NO_ANIMATION;
    private String path = "";
    private boolean resourceLoaded = false;

    public FrameAnimation(Activity activity, ImageView imageView, String path){

    	this.activity = activity;
        this.imageView = imageView;
        // Example: "main/" becomes "anims/main", the exact string loadResource checks before using
        // the fixed lists.
        this.path = MAIN_FOLDER + File.separator + path;
        if (this.path.endsWith(File.separator)) this.path = this.path.substring(0, this.path.length() - 1);
        this.context = imageView.getContext();
        bitmapFactoryOptions = new BitmapFactory.Options();
        // RGB_565 takes 2 bytes per pixel instead of 4 for ARGB_8888. inScaled false keeps the
        // asset's pixel size without density scaling.
        bitmapFactoryOptions.inScaled = false;
        bitmapFactoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
    }  
    
    /**
     * Load the frame animation images in the foreground.
     */
    public synchronized void loadResource() {
        // The flag is set before loading, so any later call returns without loading again (after
        // a load in progress ends), even if listing failed.
        if (!resourceLoaded) {
	    	resourceLoaded = true;
	    	if (path.equals(MAIN_FOLDER + "/main") && !DUMP) {
	    		Animations.dumpAnimsMain(imagePool);
	    		return;
	    	}

	        List<String> dirs = null;
	        try {
	        	dirs = Arrays.asList(context.getAssets().list(path));
	        } catch (IOException e1) {
	        }
	        // Subfolder names must be integers. "10" sorts after "9", and a non-numeric name
	        // throws NumberFormatException. Pool indices follow this numeric order and must match
	        // the folder names that play opens.
	        Collections.sort(dirs, new Comparator<String>() {
			    @Override public int compare(String lhs, String rhs) {
			        return Integer.valueOf(lhs).compareTo(Integer.valueOf(rhs));
			    }
			});
	        
	        for (String s : dirs) {
		        try {
		        	imagePool.add(Arrays.asList(context.getAssets().list(path + File.separator + s)));
		        } catch (IOException e1) {
		        }
	        }

	        // logs the asset lists as code for Animations.dumpAnimsMain
	        if (DUMP) {
	        	StringBuilder sb;
	        	for (List<String> l : imagePool) {
	        		sb = new StringBuilder();
	        		sb.append("imagePool.add(Arrays.asList(new String[]{");
	        		Iterator<String> it = l.iterator();
	        		while ( it.hasNext() ) {
	        			String i = it.next();
	        			// No comma after the last element.
	        			if (it.hasNext()) {
			        		sb.append("\"" + i + "\",");
	        			} else {
			        		sb.append("\"" + i + "\"");
	        			}
	        		}
	        		sb.append("}));");
	        		Log.v("test", sb.toString());
	        	}
	        }
        }
    }
    
    /**
     * Load the frame animation images in the background.
     */
    public void loadResourceBackground() {
        if (!resourceLoaded) {
	        // Shown on the calling thread and cancelled only by the posted callback below.
	        final ProgressDialog progressDialog = ProgressDialog.show(context, "",
	        		context.getString(R.string.frameanimation_loading));
	        
	        new Thread(new Runnable() {
	          @Override
	          public void run() {

	        	  // Runs off the UI thread. The listener and the dialog are touched only through
	        	  // handler.
	        	  loadResource();

	              // close the dialog and notify listener (if any)
	              if (!activity.isFinishing()) {
	                  handler.post(new Runnable() {
	                      @Override
	                      public void run() {
	                          progressDialog.cancel();
	                          if (onFrameAnimationListener != null) {
	                              onFrameAnimationListener.onResourceLoaded();
	                          }
	                      }
	                  });
	              }
	          }
	        }).start();

        } else if (!activity.isFinishing() && onFrameAnimationListener != null) {
        	// Already loaded, so the listener is called synchronously on the caller's thread.
        	onFrameAnimationListener.onResourceLoaded();
        }

    }
    
    /**
     * Play the frame animation from frame 0 to the last frame.
     * 
     * @param animation		index of animation to play
     * @param repeats		if 0, nothing is played and the finish event is sent at once
     *         		        if > 0, then this is the total number of plays
     *         		        if -1, then loop, forever
     *         		        if -2, then PingPong, forever
     *         		        if -3, then reverse, one-time 
     */
	public void play(final int animation, final int repeats) {
        // An out-of-range index or zero repeats reports finish at once and leaves any running
        // animation untouched.
        if (animation >= imagePool.size() || repeats == 0) {
            if (!activity.isFinishing() && onFrameAnimationListener != null) {
            	onFrameAnimationListener.onAnimationFinish(animation);
            }
        } else {
            int sizeAnimation = imagePool.get(animation).size();
            ArrayList<ArrayList<String>> animationPool = new ArrayList<ArrayList<String>>();
            // Two copies: index 0 plays forward, index 1 is reversed. sort selects which one is
            // read.
            ArrayList<String> imagePoolAnimation1 = new ArrayList<String>(sizeAnimation);
            ArrayList<String> imagePoolAnimation2 = new ArrayList<String>(sizeAnimation);
            for (String path:imagePool.get(animation)){
            	imagePoolAnimation1.add(path);
            	imagePoolAnimation2.add(path);
            }
            animationPool.add(imagePoolAnimation1);
            Collections.reverse(imagePoolAnimation2);
            animationPool.add(imagePoolAnimation2);
            
            // Cancels any previous timer so that only one animation drives imageView.
            stop();
            animationPlaying = animation;
            
            timer = new Timer();
            // The timer thread only posts. All state below is read and changed on the handler
            // thread. The first tick fires at once, then every ANIMATION_INTERVAL ms.
            timer.schedule(new TimerTask() {
                private int sort = 0;
                private int framePosition = 0;
                private int counter = 1;
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // -1 marks a finished run. The timer keeps ticking and does nothing
                            // until stop().
                            if (framePosition > -1) {

                                // REVERSE reads the reversed copy and ends after one pass, since
                                // counter 1 >= -3.
                                if (repeats == REVERSE){
                                	sort = 1;
                                }

                                try (InputStream inputStream = context.getAssets().open(path + File.separator + animation + File.separator + animationPool.get(sort).get(framePosition))) {
                                	// On IOException the previous bitmap stays on screen, but the
                                	// position still advances and onSlide still fires.
                                	imageView.setImageBitmap(BitmapFactory.decodeStream(inputStream, null, bitmapFactoryOptions));
                                } catch (IOException e) {
                                	
                                }
                                if (!activity.isFinishing() && onFrameAnimationListener != null) {
                                    onFrameAnimationListener.onSlide(framePosition);
                                }

                                // increment position
                                if (++framePosition >= sizeAnimation) {
                                	// at end of animation
                                    if (repeats != LOOP && counter >= repeats) {
                                    	// PINGPONG always reaches here, because counter >= -2
                                    	// always holds. Restarting at 1 skips the frame just
                                    	// shown, which heads the other copy. With frames a, b, c
                                    	// the sequence is a b c b a b c ... A single frame
                                    	// restarts at 0.
                                    	if (repeats == PINGPONG){
                                        	// if pingpong switch from FIRST to LAST in animationPool
                                        	framePosition = sizeAnimation > 1 ? 1:0;
                                        	sort = sort == 0 ? 1:0;
                                    	} else {
                                    		// all done
                                    		framePosition = -1;
                                            if (!activity.isFinishing() && onFrameAnimationListener != null) {
                                                onFrameAnimationListener.onAnimationFinish(animation);
                                            }
                                    	}
                                    } else {
                                    	// start at beginning of current sort & increase counter
	                                    framePosition = 0;
	                                    // With positive repeats n there are n passes. For example,
	                                    // 2 passes of 20 frames take 40 ticks, which is 4 s.
	                                    if (repeats != LOOP) counter++;
                                	}
                                }
                            }
                        }
                    });
                }
            }, 0, Animations.ANIMATION_INTERVAL);
        }
    }

    /**
     * Stop the animation loop.
     */
    public void stop(){
        if(timer != null){
            timer.cancel();
            timer = null;
        }
        animationPlaying = Animations.NO_ANIMATION;
        System.gc();
    }
    
    public int currentAnimation(){
    	return animationPlaying;
    }
    
    public void setVisibility(int visibility){
        imageView.setVisibility(visibility);
    }
    
    public void setScaleType(ImageView.ScaleType scaleType){
        imageView.setScaleType(scaleType);
    }

    /**
     * Add OnFrameAnimationListener listener.
     */
    public void setOnFrameAnimationListener(OnFrameAnimationListener listener) {
        this.onFrameAnimationListener = listener;
    }
}
