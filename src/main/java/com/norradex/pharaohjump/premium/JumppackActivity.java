/*
 * Runs the game inside a full-screen activity. It puts a GL view driven by the ViewPort renderer
 * into the layout, and it registers itself, the assets, the viewport and the GL graphics in
 * GlobalController so that other code can reach them. Touch, accelerometer and back-key input are
 * not handled here; each becomes an event object added to the shared EventHandler while its lock
 * is held. The lifecycle callbacks pair the wake lock, the GL view, the music and the sensor
 * listening, and all of them are skipped while startapp is set. Gem purchases go through Google or
 * Amazon according to InAppItems.MARKET, and m_bRequestSent links the start of a purchase to its
 * result. Dialogs and email are reached through runOnUiThread.
 */
package com.norradex.pharaohjump.premium;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.amazon.inapp.purchasing.PurchasingManager;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.crittercism.app.Crittercism;
import com.galrovex.androidgames.jumppack.eventhandler.AccelerometerEvent;
import com.galrovex.androidgames.jumppack.eventhandler.EventHandler;
import com.galrovex.androidgames.jumppack.eventhandler.KeyEvent;
import com.galrovex.androidgames.jumppack.eventhandler.TouchEvent;
import com.galrovex.androidgames.jumppack.sound.CSound;
import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.billing.BillingService;
import com.galrovex.billing.InAppItems;
import com.galrovex.billing.JumppackAmazonPurchaseObserver;
import com.galrovex.billing.JumppackPurchaseObserver;
import com.galrovex.billing.ResponseHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL11;

/**
 * Acts as the touch listener of the GL view and as the accelerometer listener, and both feed the
 * same event queue.
 */
public class JumppackActivity extends Activity
implements View.OnTouchListener, SensorEventListener 
{
	public static final String LOGTAG = "JumppackActivity";
    public ESRenderer renderer;
    private SensorManager mSensorManager;
    private Sensor mAccelerometer;
    EAGLView glView;
    
    PowerManager.WakeLock wakeLock;
    
    EventHandler m_eventHandler;
    
    public static Boolean GameOverstatus = false;
    
    /**
     * Position of the last touch of any kind, which the next TouchEvent receives as its previous
     * point; it starts at (0,0), so the first event reports that origin.
     */
    CGPoint prevPos;
    /**
     * Static, so it outlives this instance: when set, the next onResume only clears it and onPause
     * skips its work.
     */
    public static Boolean startapp = false;
    public static int SPLASH_TIME = 10;
    Utilities utils;

	public Handler m_splashHandler;
	/**
	 * Created at the end of onCreate; puchaseReceived dismisses it if it is showing.
	 */
	ProgressDialog mSpinner = null;
	Activity activity = this;
	
	private BillingProcessor bp;
	
	
	// Billing Objects
	  BillingService mBillingService;
	  JumppackPurchaseObserver mJumppackPurchaseObserver;
	  public boolean mBillingSupported = false;
	  String TAG = "Activity";
	  /**
	   * Set when a purchase is started; puchaseReceived ignores results while it is false and
	   * clears it after handling one.
	   */
	  public boolean m_bRequestSent = false;
	  public String m_strCurrentUser = null;
	  GLGraphics glGraphics;
	  Handler mHandler;
	  
	    /** Called when the activity is first created. */
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        
	        // Create global GlobalController
	        if(GlobalController.m_Instance == null){
	        	GlobalController.getInstance();
	        }
	        
	        GlobalController.m_Instance.jumppackactivity = this;
	        GlobalController.m_Instance.assetmanager = getAssets();
	        
	        utils = new Utilities();
	        utils.setContext(this);
	        
	        m_eventHandler = new EventHandler();
	        
	        Crittercism.initialize(getApplicationContext(), "YOUR_CRITTERCISM_APP_ID");
	        
	        // Acquired in onResume and released in onPause, so the screen stays bright while the
	        // game runs.
	        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
	        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | 
	        		 PowerManager.ON_AFTER_RELEASE, "EAGLView");      
	        
	        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
	        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	        // Readings reach onSensorChanged at the normal rate until onPause unregisters the
	        // listener.
	        mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
	        
	        // Published as the global viewport before the view exists, so onResume can read its
	        // state.
	        renderer = new ViewPort();
	        GlobalController.m_Instance.viewport = (ViewPort) renderer;
	        
	        glView = new EAGLView(this);
	        glView.setRenderer(renderer);
	        // The layout must be inflated before the frame layout can be found and the GL view
	        // added to it.
	        setContentView(R.layout.main);
	        FrameLayout  flay = (FrameLayout )findViewById(R.id.glframelayout);
	        flay.addView(glView);
	        
	        // Wraps the view, and the result is published globally; glToBitmap reads its GL
	        // interface from there.
	        glGraphics = new GLGraphics(glView);
	        GlobalController.m_Instance.glGraphics = glGraphics;
	        
	        glView.delegate = this;
	        
	        prevPos = new CGPoint(0.0f, 0.0f);
	        glView.setOnTouchListener(this);
	                 
	        // Menu music starts here, and onResume switches to level music when the viewport is on
	        // the gamefield.
	        CSound csnd = CSound.sharedSoundController();
	        csnd.stopMusic();
	        csnd.playMusic("m1.mp3");
	        
	        //initialize billing
	        initBilling();
	        InitizeGoogleInapp();
	        
	        // setCancelable(false) keeps the back key from dismissing the spinner.
	        mSpinner = new ProgressDialog(this);
	        mSpinner.setCancelable(false);
	    }
	    
	    private void showToast(String text) {
	    	Toast toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
	    	toast.show();
		}
	    
	    /**
	     * Builds the Google Play billing processor from the public key in the string resource. A
	     * completed purchase goes to puchaseReceived as a success, a billing error only shows a
	     * failure dialog, and initialization and history restore do nothing.
	     */
	    private void InitizeGoogleInapp()
	    {
	    	bp =new BillingProcessor(this,getResources().getString(R.string.base64EncodedPublicKey), new BillingProcessor.IBillingHandler() {
                
			    @Override
			    public void onProductPurchased(String productId, TransactionDetails details) {
			    	puchaseReceived(true, productId);
			    }
			    @Override
			    public void onBillingError(int errorCode, Throwable error) {
			    	final AlertDialog.Builder builder = new AlertDialog.Builder(JumppackActivity.this);
					builder.setTitle(getString(R.string.app_name));
					builder.setMessage("InApp purchase failed")
					       .setCancelable(false)
					       
					       
					       .setNegativeButton("OK", new DialogInterface.OnClickListener() {
					           public void onClick(final DialogInterface dialog, final int id) {
					           }
					       });
					// The dialog is built in the callback but created and shown on the UI thread,
					// so this works from whichever thread the callback runs on.
					runOnUiThread(new Runnable() {
						public void run() {
							AlertDialog alert = builder.create();
							alert.show();
						}
					});
			    }
			    @Override
			    public void onBillingInitialized() {
			    }
			    @Override
			    public void onPurchaseHistoryRestored() {
			    }
			    
			});
	    }

	/**
	 * Sets up the billing service only when MARKET is 1: it checks in-app support and registers
	 * the purchase observer. MARKET 2 needs nothing here because onStart registers the Amazon
	 * observer.
	 */
	public void initBilling()
	{
		if(InAppItems.MARKET == 1)
		{//Android Market
			mJumppackPurchaseObserver = new JumppackPurchaseObserver(this, mHandler);
			mBillingService = new BillingService();
			mBillingService.setContext(this);
			mBillingSupported = mBillingService.checkBillingSupported("inapp");
			ResponseHandler.register(mJumppackPurchaseObserver);
		}
		else if(InAppItems.MARKET == 2)
		{//Amazon Store
			
		}
	}
	
	/**
	 * super is not called, so back never closes the activity directly; it queues a KeyEvent with
	 * key 1 for the game's event handling.
	 */
	@Override
	public void onBackPressed() 
	{	
       Log.d(LOGTAG, "onBackPressed Called");
       KeyEvent keyEvt = new KeyEvent();
       keyEvt.key = 1;
       // Locked on the handler like the touch and sensor callbacks, so events from all three
       // sources are added one at a time.
       synchronized (m_eventHandler) 
       {
		   m_eventHandler.addEvent(keyEvt);
	   }
	}
	
	/**
	 * Asks before closing: Yes finishes the activity and No only dismisses the dialog. Because the
	 * dialog is shown through runOnUiThread, this can be called from outside the UI thread.
	 */
	public void askFinish()
	{
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage(getString(R.string.alert_exit))
		       .setCancelable(false)
		       .setPositiveButton(getString(R.string.alert_yes), new DialogInterface.OnClickListener() {
		           public void onClick(final DialogInterface dialog, final int id) {
		                JumppackActivity.this.finish();
		           }
		       })
		       .setNegativeButton(getString(R.string.alert_no), new DialogInterface.OnClickListener() {
		           public void onClick(final DialogInterface dialog, final int id) {
		        	
		           }
		       });
		runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
		
	}
	
	
	 @Override
	  public void onStart() {
	      super.onStart();
          // For MARKET 1 this registration pairs with the unregister in onStop. For MARKET 2 a new
          // Amazon observer is registered on every start, and onStop leaves it in place.
          if(InAppItems.MARKET == 1)
          {
        	// Start listening to purchase events.
   	         ResponseHandler.register(mJumppackPurchaseObserver);
          }
          else if(InAppItems.MARKET == 2)
          {
            //Amazon Store
        	  PurchasingManager.registerObserver(new JumppackAmazonPurchaseObserver(this));
          }
	      Log.v(LOGTAG, "onStart");
	    
	  }
	
	 @Override
	  public void onStop() {
	      super.onStop();
          if(InAppItems.MARKET == 1)
          {
        	// Stop listening to purchase events.
        	  ResponseHandler.unregister(mJumppackPurchaseObserver);
          }
          else if(InAppItems.MARKET == 2)
          {
            //Amazon Store
        	  ;
          }  
	  }
	 
	@Override
	public void onResume() 
	{
		Log.v(LOGTAG, "onResume");
		super.onResume();
		// With startapp set, this resume only clears the flag and skips restarting the wake lock,
		// GL view, music and sensor.
		if (startapp){
			startapp = false;
		}else{
			wakeLock.acquire();
			
			if (glView != null) {
	            glView.onResume();
	            CSound csnd = CSound.sharedSoundController();
	            // The gamefield state stops the current track and plays level music; any other
	            // state plays menu music without stopping first.
	            if (GlobalController.m_Instance.viewport.state == ViewPort.ViewPortState.ViewPortStateGamefield) {
	            	csnd.stopMusic();
	            	csnd.playMusic("l1.mp3");
	            } else {
	            	csnd.playMusic("m1.mp3");
	            }
	        }
			mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		// Mirrors onResume: with startapp set, nothing is paused or released.
		if (startapp){
			;
		} else{
			Log.v(LOGTAG, "onPause");
			if (renderer != null)
		    {
		        // isFinishing separates a real exit from a temporary pause, so the renderer gets
		        // finish or pause accordingly.
		        if (isFinishing())
		            renderer.finish();
		        else
		            renderer.pause();
		    }
			
			if (glView != null) 
		    {
		        glView.onPause();
		    }
			
			wakeLock.release();
			CSound csnd = CSound.sharedSoundController();
			csnd.stopMusic();
			mSensorManager.unregisterListener(this);
		}
	}	
	@Override
	public void onAccuracyChanged(Sensor arg0, int arg1) {
		
	}
	@Override
	public void onSensorChanged(SensorEvent event) {
		// values[0..2] are the accelerations along the device's x, y and z axes; each reading
		// becomes one queued AccelerometerEvent.
		if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) return;
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		
		AccelerometerEvent evt = new AccelerometerEvent();
		evt.x = x;
		evt.y = y;
		evt.z = z;
		
		synchronized (m_eventHandler) {
			m_eventHandler.addEvent(evt);
		}
		
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
        // Coordinates come from getX and getY, which read the first pointer, while pointer holds
        // the index of the pointer whose action this is.
        float touchX = event.getX();
        float touchY = event.getY();
        // For actions outside the four cases below, such as ACTION_POINTER_DOWN, type keeps the
        // value that TouchEvent starts with.
        TouchEvent evt = new TouchEvent();
        evt.x = touchX;
        evt.y = touchY;
        evt.pointer = event.getActionIndex();
        evt.prevX = prevPos.x;
        evt.prevY = prevPos.y;
        // touch event types mirror the MotionEvent action codes
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        	case MotionEvent.ACTION_DOWN:
        		evt.type = 0;
        		break;
        	case MotionEvent.ACTION_MOVE:
        		evt.type = 2;
        		break;
        	case MotionEvent.ACTION_UP:
        		evt.type = 1;
        		break;
        	case MotionEvent.ACTION_CANCEL:
        		evt.type = 3;
        		break;
        }
        
        synchronized (m_eventHandler) {
			m_eventHandler.addEvent(evt);
		}
        
        // Updated after queueing, so each event carries the point of the previous one: a DOWN at
        // (100,200) that follows an UP at (50,60) reports prev (50,60).
        prevPos.x = touchX;
        prevPos.y = touchY;
		// Returning true consumes the event, so the view keeps receiving the rest of the gesture.
		return true;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}	
	
	/**
	 * Built from the activity stored in GlobalController instead of this. Yes opens the main
	 * menu's more-gems action, and No does nothing.
	 */
	public void showLowGemsAlert() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(GlobalController.m_Instance.jumppackactivity);
		builder.setTitle(GlobalController.m_Instance.jumppackactivity.getString(R.string.jump_lowgems_alert_title));
		builder.setMessage(GlobalController.m_Instance.jumppackactivity.getString(R.string.jump_lowgems_alert_text))
				.setCancelable(false)
				.setPositiveButton(GlobalController.m_Instance.jumppackactivity.getString(R.string.alert_yes), new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int id) {
						GlobalController.m_Instance.viewport.mainMenu.MainMenuMainButtonsMoreGems();
					}
				})
				.setNegativeButton(GlobalController.m_Instance.jumppackactivity.getString(R.string.alert_no_thanks), new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int id) {

					}
				});

		runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
	}
	
	
	 /**
	  * Reads the whole framebuffer at the GL view's size and returns it as an ARGB_8888 bitmap.
	  */
	 public Bitmap glToBitmap()
	 {
		  GL11 gl= GlobalController.m_Instance.glGraphics.getGL();	
		  
		  //this is the buffer where the data comes
		  
		  int w = glView.getWidth();
		  int h = glView.getHeight();
		 
		  // b receives the raw pixels and bt the converted ones; each holds w*h ints, for example
		  // 480*800 = 384000.
		  int bt[]=new int[w*h];
		  int b[]=new int[w*h];
		  
		  IntBuffer ib = IntBuffer.wrap(b);
		  ib.position(0);
		  
		  //get the whole screen
		  gl.glReadPixels(0, 0, w, h, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, ib);
		  
		  //opengl rows come bottom-up, so flip them into another buffer and swap red and blue
		  for(int i=0;i<h;i++)
		      for(int j=0;j<w;j++)
		      {
		    	  
		          // The mask keeps the top byte and the third byte from the top, while pb and pr
		          // swap the other two: 0xFF112233 becomes 0xFF332211.
		          int pix=b[i*w+j];
		          int pb=(pix>>16)&0xff;
		          int pr=(pix<<16)&0x00ff0000;
		          
		          int pix1=(pix&0xff00ff00) | pr | pb;
		          // Row i lands at row h-i-1, so with h = 800 the first row read becomes the last
		          // row of the bitmap.
		          bt[(h-i-1)*w+j]=pix1;
		      }
		  
	       return Bitmap.createBitmap(bt, w, h, Bitmap.Config.ARGB_8888);
	}
	 
	 /**
	  * Saves the current frame as a JPEG under DCIM on external storage, replacing any earlier
	  * file of that name, and then starts an ACTION_SEND intent with it attached. If flush or
	  * close fails, it logs the error and returns without sending. FileNotFoundException is only
	  * logged, and any other exception shows a dialog.
	  */
	 public void emailHeroPicture(){
		 Bitmap bm = glToBitmap();
			try {
				File rootsd = Environment.getExternalStorageDirectory();
				String imaPath = rootsd.getAbsolutePath() + "/DCIM/" + "jumppack.jpg";
				FileOutputStream fos = new FileOutputStream(imaPath);
				// PNG ignores quality and is lossless, JPEG is smaller than PNG
				bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);				
				try {
					fos.flush();
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
		 
			//send hero profile picture via email
            Intent i = new Intent(Intent.ACTION_SEND); 
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setType("image/jpg");
            i.putExtra(Intent.EXTRA_SUBJECT, "Jumppack");
            
            // The intent refers to the saved file by a file: URI built from the same path.
            Uri image = Uri.parse("file:///"+imaPath);
            i.putExtra(Intent.EXTRA_STREAM, image);
            startActivity(i);
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		catch (Exception e) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.app_name));
			builder.setMessage("Jumppack can't send email. Sorry.")
			       .setCancelable(false)			       
			       .setNegativeButton("OK", new DialogInterface.OnClickListener() {
			           public void onClick(final DialogInterface dialog, final int id) {
			           }
			       });
			runOnUiThread(new Runnable() {
				public void run() {
					AlertDialog alert = builder.create();
					alert.show();
				}
			});
		}
       
	 }
	 
	 /**
	  * Forwards to the renderer only; the GL view, wake lock and sensor are left as they are,
	  * unlike in onPause.
	  */
	 public void pause()
	 {
		 renderer.pause();
	 }
	 
	 public void resume()
	 {
		 renderer.resume();
	 }
	 
	 public void showMoreView()
	 {
		 Log.v(LOGTAG, "show more view");
	 }
	 
	 public void setCurrentUser(final String user)
	 {
		 m_strCurrentUser = user;
	 }
	 
	 public String getCurrentUser()
     {
		 return m_strCurrentUser;
	 }
	 
	//Purchsing methods
	  public void puchaseReceived(final boolean bSuccess, final String itemId)
	  {
		  // Only a result that follows purchseGems is handled. The spinner is dismissed on the UI
		  // thread; on success the item's gems are added to the total, and on failure a dialog
		  // appears. The flag is then cleared, so any further callbacks are ignored.
		  if(m_bRequestSent)
	      {
			  runOnUiThread(new Runnable() 
		      {
		    	  public void run()
		    	  {
		    		  if(mSpinner.isShowing())
	        	      {
	        	        mSpinner.dismiss();
	        	      }
	              }
		      });
			  if(bSuccess)
		      {
				  // The gem count is looked up from the product id, and the new total is saved at
				  // once.
				  int gems = InAppItems.getGemsFromId(itemId);
		    	  //update the gem bank
		    	  SettingsController.shared().gems_total+= gems;
		    	  SettingsController.shared().save();
		      }
		      else
		      {
				  //failed
		    	  final AlertDialog.Builder builder = new AlertDialog.Builder(this);
				  builder.setTitle(getString(R.string.app_name));
				  builder.setMessage("InApp purchase failed")
				         .setCancelable(false)
				         
				         
				         .setNegativeButton("OK", new DialogInterface.OnClickListener() {
				          public void onClick(final DialogInterface dialog, final int id) {
				          }
				      });
				 runOnUiThread(new Runnable() {
					 public void run() {
						 AlertDialog alert = builder.create();
						 alert.show();
					 }
				 });  
		      }
		      m_bRequestSent = false;
	      }
	 }
	  
	  /**
	   * pack is 1-based: pack 1 buys InAppItems.getItemId(0).
	   */
	  public void purchseGems(final int pack) {
	    	runOnUiThread(new Runnable() {
				public void run() {
	                switch (pack) {
                	default:
                		break;
                }
                       
       		}
    	});
    	
    	 // MARKET 1 buys through the BillingProcessor, whose result returns through
    	 // onActivityResult and onProductPurchased; MARKET 2 uses Amazon's PurchasingManager.
    	 if(InAppItems.MARKET == 1)
         {
    		 //GOOGLE MARKET
    		 bp.purchase(InAppItems.getItemId(pack-1));
         }
         else if(InAppItems.MARKET == 2)
         {
           //Amazon Store
       	   PurchasingManager.initiatePurchaseRequest(InAppItems.getItemId(pack-1));
         }
        
    	 // Set after the request for every MARKET value, which arms puchaseReceived.
    	 m_bRequestSent = true;
    }
	  
	  
	 public void showLeaderboard()
     {
		 ;
	 }
	 
	 /**
	  * Sends the top altitude as an HTML email body rendered by Html.fromHtml. If no activity
	  * takes the intent, startActivity throws and a dialog says so.
	  */
	 public void emailScores()
	 {
		 //send high score via email
        
		 SettingsController sc = SettingsController.shared();
           Intent i = new Intent(Intent.ACTION_SEND); 
           i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
           i.setType("text/html");
           i.putExtra(Intent.EXTRA_SUBJECT, "PharaohJump Score");
           i.putExtra(Intent.EXTRA_TEXT   ,
        		   Html.fromHtml("<HTML><BODY>I just got a new high score on PharaohJump of <b>"+sc.altitude_top+
        				   "</b>. <br><br>See if you can beat it:  <a href=\"https://play.google.com/store/apps/details?id=com.norradex.pharaohjump.premium\">GET IT HERE</a> <br><br>Get this game now if you haven't.  It's awesome.</BODY></HTML>"));
           try {
        	   startActivity(i);
           } catch (Exception e) {
        	   final AlertDialog.Builder builder = new AlertDialog.Builder(this);
   			builder.setTitle(getString(R.string.app_name));
   			builder.setMessage("PharaohJump can't send email. Sorry.")
   			       .setCancelable(false)			       
   			       .setNegativeButton("OK", new DialogInterface.OnClickListener() {
   			           public void onClick(final DialogInterface dialog, final int id) {
   			           }
   			       });
   			runOnUiThread(new Runnable() {
   				public void run() {
   					AlertDialog alert = builder.create();
   					alert.show();
   				}
   			});
           }
	 }
	
	 public void facebookPost() {
		
	 }
	 
	 public void twitterPost() {
		
	 }
	 
	  public void showFooter()
	  {
		  runOnUiThread(new Runnable() {
		      public void run() {
		         
		      }
		  });
	  }
	  
	  public void  hideFooter()
	  {
		  runOnUiThread(new Runnable() {
		      public void run() {
		         
		      }
		  }); 
	  }
	
	
	  
	/**
	 * Every result is forwarded to the BillingProcessor so that Google purchases started in
	 * purchseGems can finish.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		bp.handleActivityResult(requestCode, resultCode, data);
	}
	  
	 

}
