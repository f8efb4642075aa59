/*
 * Shows a photo handed in through the intent's "image" Uri, applies one of eleven effects to it on
 * a background task, and saves or shares the result. onCreate sets the layout and ads, then
 * IntializeWidgets decodes the photo through getRealPathFromURI and convertBitmap, which corrects
 * EXIF rotation and scales it to the display. It keeps that first decode in dup and wires every
 * button. Each effect tap starts a CallingAsync with an id from 1 to 11; it decodes the photo
 * again, runs PhotoProcessing.filterPhoto, moves the tick marker and hands the result to
 * onPostExecute, which shows it and stores it in mainimage. Save writes a numbered JPEG and
 * registers it with MediaStore, while Share writes a fixed PNG and sends it with ACTION_SEND; both
 * read mainimage and reassign imageFile.
 */
package com.soldevel.photoeffects;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.soldevel.photoeffects.ads.ConnectionDetector;
import com.soldevel.photoeffects.ads.SavePreference;
import com.lightbox.android.photoprocessing.PhotoProcessing;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;

public class ImageEdit extends Activity {
	/**
	 * Each effect thumbnail starts one filter run. currentImage is the large preview, which is
	 * updated only by onPostExecute, by the Original handler and by the first decode.
	 */
	ImageView orginal, instafix, ansel, testino, xpro, retro, blackwhite,
			sepia, cyano, georgia, sahara, hdr, currentImage, save, share;
	/**
	 * The image that Save and Share act on. It is replaced on every filter run and by Original.
	 */
	Bitmap mainimage;
	/**
	 * The file that Save or Share wrote last. Both handlers reassign it, so it only tells which of
	 * the two ran most recently.
	 */
	File imageFile;
	/**
	 * The first decoded bitmap, set once in IntializeWidgets and restored by Original. It is the
	 * same object that mainimage held at that moment, not a copy.
	 */
	Bitmap dup;
	StartAppAd startAppAd;
	Timer timer;
	Handler handler;
	ProgressBar pbar;
	
	SavePreference mPreference1;
	ConnectionDetector detect_connection;
    Dialog raterequest;
	
    ProgressDialog dialog;

    int []ok_ids={R.id.ok_original,R.id.ok_instafix,R.id.ok_ansel,R.id.ok_testino,R.id.ok_xpro,R.id.ok_retro,R.id.ok_blackandwhite,R.id.ok_sepia,R.id.ok_cyano,R.id.ok_georgia,R.id.ok_sahara,R.id.ok_hdr};
    /**
     * Selection markers. The Original handler and every filter case make one of them VISIBLE and
     * the other eleven GONE, so a single tick marks the active effect.
     */
    ImageView ok_original,ok_instafix,ok_ansel,ok_testino,ok_xpro,ok_retro,ok_blackandwhite,ok_sepia,ok_cyano,ok_georgia,ok_sahara,ok_hdr;
   
	int filterIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The ad SDK is initialised before any other ad call here. showSplash receives
		// savedInstanceState so it can tell a fresh launch from a recreation.
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
		StartAppAd.showSplash(this, savedInstanceState);
		// This must precede IntializeWidgets, because findViewById there can only find views once
		// the layout is set.
		setContentView(R.layout.home_activity);
		// startAppAd has to exist before IntializeWidgets runs, since that method calls showAd on
		// it.
		startAppAd=new StartAppAd(this);
		startAppAd.loadAd();
		startAppAd.showAd();
		IntializeWidgets();
    }

	private void IntializeWidgets() {

		// The same "image" extra is read again by every filter run, so the Uri itself is never
		// stored in a field.
		Uri u = getIntent().getParcelableExtra("image");
		Log.i("test", "the uri is " + u);
		
		orginal = (ImageView) findViewById(R.id.orginal);
		instafix = (ImageView) findViewById(R.id.instafix);
		ansel = (ImageView) findViewById(R.id.ansel);
		testino = (ImageView) findViewById(R.id.Testino);
		xpro = (ImageView) findViewById(R.id.Xpro);
		retro = (ImageView) findViewById(R.id.Retro);
		blackwhite = (ImageView) findViewById(R.id.Blackandwhite);
		sepia = (ImageView) findViewById(R.id.Sepia);
		cyano = (ImageView) findViewById(R.id.Cyano);
		georgia = (ImageView) findViewById(R.id.Georgia);
		sahara = (ImageView) findViewById(R.id.Sahara);
		hdr = (ImageView) findViewById(R.id.Hdr);
		currentImage = (ImageView) findViewById(R.id.imageView1);
		save = (ImageView) findViewById(R.id.save);
		share = (ImageView) findViewById(R.id.share);
		 ok_original=(ImageView) findViewById(R.id.ok_original);
		 ok_instafix=(ImageView) findViewById(R.id.ok_instafix);
		 ok_ansel=(ImageView) findViewById(R.id.ok_ansel);
		 ok_testino=(ImageView) findViewById(R.id.ok_testino);
		 ok_xpro=(ImageView) findViewById(R.id.ok_xpro);
		 ok_retro=(ImageView) findViewById(R.id.ok_retro);
		 ok_blackandwhite=(ImageView) findViewById(R.id.ok_blackandwhite);
		 ok_sepia=(ImageView) findViewById(R.id.ok_sepia);
		 ok_cyano=(ImageView) findViewById(R.id.ok_cyano);
		 ok_georgia=(ImageView) findViewById(R.id.ok_georgia);
		 ok_sahara=(ImageView) findViewById(R.id.ok_sahara);
		 ok_hdr=(ImageView) findViewById(R.id.ok_hdr);
		 startAppAd.showAd();
		// convertBitmap gives null when the file cannot be opened or decoded. The preview then
		// stays empty, and Save and Share do nothing because both check mainimage for null.
		mainimage = convertBitmap(u);
		dup=mainimage;
		currentImage.setImageBitmap(mainimage);
		ok_original.setVisibility(View.VISIBLE);
		
		// Original does not decode again. It only swaps back to dup, so it is instant and needs no
		// progress dialog.
		orginal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("test", "clicked on original");
				// The displayed image and the one that Save and Share use go back to the original.
				currentImage.setImageBitmap(dup);
				mainimage = dup;
				
				ok_original.setVisibility(View.VISIBLE);
		        ok_instafix.setVisibility(View.GONE);
		        ok_ansel.setVisibility(View.GONE);
		        ok_testino.setVisibility(View.GONE);
		        ok_xpro.setVisibility(View.GONE);
		        ok_retro.setVisibility(View.GONE);
		        ok_blackandwhite.setVisibility(View.GONE);
		        ok_sepia.setVisibility(View.GONE);
		        ok_cyano.setVisibility(View.GONE); 
		        ok_georgia.setVisibility(View.GONE);
		        ok_sahara.setVisibility(View.GONE);
		        ok_hdr.setVisibility(View.GONE);
				for(int i=0;i<ok_ids.length;i++)
				{
					
				}
			}
		});
		instafix.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap builds a new task, because an AsyncTask executes only once. Its
				// constructor shows a non-cancelable progress dialog straight away on the UI
				// thread.
				new CallingAsync(ImageEdit.this, 1).execute();
			}
		});

		ansel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new CallingAsync(ImageEdit.this, 2).execute();
			}
		});

		testino.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new CallingAsync(ImageEdit.this, 3).execute();
			}
		});

		xpro.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new CallingAsync(ImageEdit.this, 4).execute();
			}
		});

		retro.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new CallingAsync(ImageEdit.this, 5).execute();
			}
		});

		blackwhite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new CallingAsync(ImageEdit.this, 6).execute();
			}
		});

		sepia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new CallingAsync(ImageEdit.this, 7).execute();
			}
		});

		cyano.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new CallingAsync(ImageEdit.this, 8).execute();
			}
		});

		georgia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new CallingAsync(ImageEdit.this, 9).execute();
			}
		});

		sahara.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sahara sends id 11 and HDR sends id 10. In doInBackground, case 10 lights ok_hdr
				// and case 11 lights ok_sahara, so the ids and markers match.
				new CallingAsync(ImageEdit.this, 11).execute();
			}
		});

		hdr.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new CallingAsync(ImageEdit.this, 10).execute();
			}
		});

		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only a non-null image is saved. The toast appears only when saveImageToSDCard
				// returns true, so a failed or fallback save shows nothing.
				if (mainimage != null) {
					boolean saved = saveImageToSDCard(mainimage);
					if (saved) {
						Toast.makeText(ImageEdit.this,
								"Image Saved Successfully", Toast.LENGTH_LONG)
								.show();
					}

				}
			}
		});

		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mainimage != null) {
					// When external storage is not writable, Share does nothing at all: no file is
					// written and no message is shown.
					File sdCard = Environment.getExternalStorageDirectory();
					if (sdCard.canWrite()) {
						File dir = new File(sdCard, "PhotoEffects");
						dir.mkdirs();
						// The name is fixed, so each share overwrites the previous
						// PhotoEffects.png and only the latest shared image stays on disk.
						imageFile = new File(dir, "PhotoEffects.png");
						// Deleting first and then creating the file again ensures no bytes from an
						// older, larger image remain after the new write.
						if (imageFile.exists()) {
							imageFile.delete();
						}
						try {
							imageFile.createNewFile();
							FileOutputStream f = new FileOutputStream(imageFile);
							// PNG is lossless, so the quality value of 100 has no effect on the
							// output.
							mainimage.compress(Bitmap.CompressFormat.PNG, 100, f);
							f.close();
							Intent share = new Intent(Intent.ACTION_SEND);
							share.setType("image/*");
							share.putExtra(Intent.EXTRA_STREAM,
									Uri.fromFile(imageFile));
							startActivity(share);
						} catch (IOException e) {
							e.printStackTrace();
						}

					}
				}
			}
		});

	}

	/**
	 * Decodes the file behind the Uri, scales it to the display and then rotates it upright from
	 * its EXIF tag. The result is null when the file cannot be opened or decoded.
	 */
	public Bitmap convertBitmap(Uri filePath) {
		Bitmap bitmap = null;
		BitmapFactory.Options bfOptions = new BitmapFactory.Options();
		bfOptions.inDither = false; // Disable Dithering mode
		bfOptions.inPurgeable = true; // Tell to gc that whether it needs free
		// memory, the Bitmap can be cleared
		bfOptions.inInputShareable = true; // Which kind of reference will be
		// used to recover the Bitmap data
		// after being clear, when it will
		// be used in the future

		String path = getRealPathFromURI(filePath);
		// The path comes from the MediaStore DATA column, or from the Uri's own path when that
		// column is not available.
		File file = new File(path);
		FileInputStream fs = null;
		try {
			// When the file is not found, fs stays null, so decoding is skipped, bitmap stays null
			// and the method returns null further down.
			fs = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		try {
			if (fs != null)
				bitmap = BitmapFactory.decodeFileDescriptor(fs.getFD(), null,
						bfOptions);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fs != null) {
				try {
					fs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		ExifInterface exif = null;

		try {
			// EXIF is read from the canonical path of the same file, independently of the decode
			// above, so a failure here only leaves the rotation at 0.
			exif = new ExifInterface(file.getCanonicalPath());
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The default ORIENTATION_NORMAL is used when the tag is absent or the file cannot be read,
		// which gives a rotation of 0.
		int orientation = exif == null ? ExifInterface.ORIENTATION_NORMAL : exif.getAttributeInt(
				ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

		int rotate = 0;
		// ROTATE_90 gives 90 degrees, ROTATE_180 gives 180 and ROTATE_270 gives 270. Flip and
		// transpose tags match no case and leave rotate at 0.
		switch (orientation) {
		case ExifInterface.ORIENTATION_ROTATE_270:
			rotate = 270;
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			rotate = 180;
			break;
		case ExifInterface.ORIENTATION_ROTATE_90:
			rotate = 90;
			break;
		}

		// A file that could not be opened or decoded gives null.
		if (bitmap == null) {
			return null;
		}
		// Scaling happens before rotation. The display width is passed as newHeight and the
		// display height as newWidth, so a portrait display of 1080x1920 turns a 4000x3000 photo
		// into 1920x1440, which is then rotated if the tag asks for it.
		bitmap = getResizedBitmap(bitmap,
				getWindowManager().getDefaultDisplay().getWidth(),
				getWindowManager().getDefaultDisplay().getHeight());
		if (rotate != 0) {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			Matrix mtx = new Matrix();
			// preRotate turns the image clockwise by the given degrees. For 90 or 270,
			// createBitmap swaps the width and height of the output, so 1920x1440 becomes
			// 1440x1920.
			mtx.preRotate(rotate);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, false);
			// Only rotated images get this mutable ARGB_8888 copy. An unrotated image is returned
			// as createScaledBitmap produced it.
			bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		}
		return bitmap;
	}

	/**
	 * Keeps the aspect ratio and fits the larger of the two targets. With newHeight=1920 and
	 * newWidth=1080, the else branch sets height 1920 and width 1920*4000/3000=2560 for a
	 * 4000x3000 source. Equal targets also take the else branch, and integer division truncates.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		int sourceWidth = width;
		int sourceHeight = height;
		if (newWidth > newHeight) {
			width = newWidth;
			height = width * sourceHeight / sourceWidth;
		} else {
			height = newHeight;
			width = height * sourceWidth / sourceHeight;
		}

		Bitmap resizedBitmap = Bitmap.createScaledBitmap(bm, width, height,
				true);

		return resizedBitmap;
	}

	/**
	 * A null cursor means the resolver cannot query the URI, so its own path is used instead, as
	 * it is when the cursor has no row or no MediaStore DATA column. Otherwise the path comes from
	 * the first row's DATA column.
	 */
	private String getRealPathFromURI(Uri contentURI) {
		// A null projection returns every column, which is why the DATA column can be looked up by
		// name below.
		Cursor cursor = getContentResolver().query(contentURI, null, null,
				null, null);
		if (cursor == null) {
			return contentURI.getPath();
		} else {
			boolean found = cursor.moveToFirst();
			int idx = cursor
					.getColumnIndex(android.provider.MediaStore.Images.ImageColumns.DATA);
			String path = found && idx >= 0 ? cursor.getString(idx) : contentURI.getPath();
			cursor.close();
			return path;
		}
	}

	/**
	 * Method that save image to SD Card
	 */
	public boolean saveImageToSDCard(Bitmap b) {
		try {
			if (b != null) {
				File sdCard = Environment.getExternalStorageDirectory();
				if (sdCard.canWrite()) {
					File dir = new File(sdCard, "PhotoEffects");
					dir.mkdirs();

					// Pick the first unused file name
					for (int i = 0; i < Integer.MAX_VALUE; i++) {
						imageFile = new File(dir, "PhotoEffects_" + i + ".jpg");
						if (!imageFile.exists()) {
							// The empty file is created and registered with MediaStore under its
							// path and the image/jpeg type before any bytes are written.
							imageFile.createNewFile();

							// Insert into Media Content Provider
							ContentValues values = new ContentValues();
							values.put(MediaStore.MediaColumns.DATA,
									imageFile.getAbsolutePath());
							values.put(MediaStore.Images.ImageColumns.MIME_TYPE,
									"image/jpeg");
							getContentResolver()
									.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
											values);
							break;
						}
					}

					// This writes to whichever candidate the loop left in imageFile, as JPEG at
					// quality 70.
					FileOutputStream f = new FileOutputStream(imageFile);
					b.compress(Bitmap.CompressFormat.JPEG, 70, f);
					f.close();

					return true;
				} else {
					Log.e("", "IOUtility - Cannot write to SD Card");
				}
				// Reached only when external storage is not writable. A null bitmap skips the
				// whole block and falls through to the final return false.
				return false;
			}
		} catch (Exception e) {
			Log.e("", "IOUtility - Error - " + e);
			e.printStackTrace();
			// When any step throws, the bitmap is instead handed to MediaStore's own insertImage
			// with a title and description. The method still returns false, so the caller shows no
			// toast.
			MediaStore.Images.Media.insertImage(getContentResolver(), b,
					"Photo Effects", "edited by Photo Filters Effects");
		}
		return false;
	}

	/**
	 * Runs a single effect off the UI thread. It has to be constructed on the UI thread because
	 * its constructor shows the dialog that onPostExecute dismisses.
	 */
	class CallingAsync extends AsyncTask<Void, Void, Bitmap> {
		 ProgressDialog pd;
		Context mContext;
		/**
		 * The effect id from 1 to 11, passed unchanged as the filter number to
		 * PhotoProcessing.filterPhoto.
		 */
		int selectfilter;

		public CallingAsync(Context context, int id) {
			mContext = context;
			selectfilter = id;
			pd = new ProgressDialog(context);
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pd.setIndeterminate(false);
			pd.setMessage("Applying Effect...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			Bitmap bitmap = null;
			// Every run decodes the photo again from the Uri, so an effect always starts from the
			// unfiltered image and effects never stack. Until onPostExecute runs, mainimage holds
			// that unfiltered decode.
			Uri u = getIntent().getParcelableExtra("image");
			mainimage = convertBitmap(u);
			// When decoding fails, null reaches onPostExecute. The preview keeps its last image,
			// but mainimage is left null, so Save and Share do nothing until a later run succeeds
			// or Original is tapped.
			if (mainimage == null) {
				return null;
			}
			// Any id outside 1 to 11 matches no case and returns null. Each case filters first and
			// then posts the tick change, since views may only be touched on the UI thread.
			switch (selectfilter) {
			case 1:
				bitmap = PhotoProcessing.filterPhoto(mainimage, selectfilter);
				// The tick change is posted after filtering finishes, so it can appear just before
				// onPostExecute shows the filtered image.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						ok_original.setVisibility(View.GONE);
				        ok_instafix.setVisibility(View.VISIBLE);
				        ok_ansel.setVisibility(View.GONE);
				        ok_testino.setVisibility(View.GONE);
				        ok_xpro.setVisibility(View.GONE);
				        ok_retro.setVisibility(View.GONE);
				        ok_blackandwhite.setVisibility(View.GONE);
				        ok_sepia.setVisibility(View.GONE);
				        ok_cyano.setVisibility(View.GONE); 
				        ok_georgia.setVisibility(View.GONE);
				        ok_sahara.setVisibility(View.GONE);
				        ok_hdr.setVisibility(View.GONE);
						
					}
				});
				break;
			case 2:
				bitmap = PhotoProcessing.filterPhoto(mainimage, selectfilter);
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						ok_original.setVisibility(View.GONE);
				        ok_instafix.setVisibility(View.GONE);
				        ok_ansel.setVisibility(View.VISIBLE);
				        ok_testino.setVisibility(View.GONE);
				        ok_xpro.setVisibility(View.GONE);
				        ok_retro.setVisibility(View.GONE);
				        ok_blackandwhite.setVisibility(View.GONE);
				        ok_sepia.setVisibility(View.GONE);
				        ok_cyano.setVisibility(View.GONE); 
				        ok_georgia.setVisibility(View.GONE);
				        ok_sahara.setVisibility(View.GONE);
				        ok_hdr.setVisibility(View.GONE);
						
					}
				});
				break;
			case 3:
				bitmap = PhotoProcessing.filterPhoto(mainimage, selectfilter);
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						ok_original.setVisibility(View.GONE);
				        ok_instafix.setVisibility(View.GONE);
				        ok_ansel.setVisibility(View.GONE);
				        ok_testino.setVisibility(View.VISIBLE);
				        ok_xpro.setVisibility(View.GONE);
				        ok_retro.setVisibility(View.GONE);
				        ok_blackandwhite.setVisibility(View.GONE);
				        ok_sepia.setVisibility(View.GONE);
				        ok_cyano.setVisibility(View.GONE); 
				        ok_georgia.setVisibility(View.GONE);
				        ok_sahara.setVisibility(View.GONE);
				        ok_hdr.setVisibility(View.GONE);
						
					}
				});
				break;
			case 4:
				bitmap = PhotoProcessing.filterPhoto(mainimage, selectfilter);
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						ok_original.setVisibility(View.GONE);
				        ok_instafix.setVisibility(View.GONE);
				        ok_ansel.setVisibility(View.GONE);
				        ok_testino.setVisibility(View.GONE);
				        ok_xpro.setVisibility(View.VISIBLE);
				        ok_retro.setVisibility(View.GONE);
				        ok_blackandwhite.setVisibility(View.GONE);
				        ok_sepia.setVisibility(View.GONE);
				        ok_cyano.setVisibility(View.GONE); 
				        ok_georgia.setVisibility(View.GONE);
				        ok_sahara.setVisibility(View.GONE);
				        ok_hdr.setVisibility(View.GONE);
						
					}
				});
				break;
			case 5:
				bitmap = PhotoProcessing.filterPhoto(mainimage, selectfilter);
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						ok_original.setVisibility(View.GONE);
				        ok_instafix.setVisibility(View.GONE);
				        ok_ansel.setVisibility(View.GONE);
				        ok_testino.setVisibility(View.GONE);
				        ok_xpro.setVisibility(View.GONE);
				        ok_retro.setVisibility(View.VISIBLE);
				        ok_blackandwhite.setVisibility(View.GONE);
				        ok_sepia.setVisibility(View.GONE);
				        ok_cyano.setVisibility(View.GONE); 
				        ok_georgia.setVisibility(View.GONE);
				        ok_sahara.setVisibility(View.GONE);
				        ok_hdr.setVisibility(View.GONE);
						
					}
				});
				break;
			case 6:
				bitmap = PhotoProcessing.filterPhoto(mainimage, selectfilter);
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						ok_original.setVisibility(View.GONE);
				        ok_instafix.setVisibility(View.GONE);
				        ok_ansel.setVisibility(View.GONE);
				        ok_testino.setVisibility(View.GONE);
				        ok_xpro.setVisibility(View.GONE);
				        ok_retro.setVisibility(View.GONE);
				        ok_blackandwhite.setVisibility(View.VISIBLE);
				        ok_sepia.setVisibility(View.GONE);
				        ok_cyano.setVisibility(View.GONE); 
				        ok_georgia.setVisibility(View.GONE);
				        ok_sahara.setVisibility(View.GONE);
				        ok_hdr.setVisibility(View.GONE);
						
					}
				});
				break;
			case 7:
				bitmap = PhotoProcessing.filterPhoto(mainimage, selectfilter);
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						ok_original.setVisibility(View.GONE);
				        ok_instafix.setVisibility(View.GONE);
				        ok_ansel.setVisibility(View.GONE);
				        ok_testino.setVisibility(View.GONE);
				        ok_xpro.setVisibility(View.GONE);
				        ok_retro.setVisibility(View.GONE);
				        ok_blackandwhite.setVisibility(View.GONE);
				        ok_sepia.setVisibility(View.VISIBLE);
				        ok_cyano.setVisibility(View.GONE); 
				        ok_georgia.setVisibility(View.GONE);
				        ok_sahara.setVisibility(View.GONE);
				        ok_hdr.setVisibility(View.GONE);
						
					}
				});
				break;
			case 8:
				bitmap = PhotoProcessing.filterPhoto(mainimage, selectfilter);
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						ok_original.setVisibility(View.GONE);
				        ok_instafix.setVisibility(View.GONE);
				        ok_ansel.setVisibility(View.GONE);
				        ok_testino.setVisibility(View.GONE);
				        ok_xpro.setVisibility(View.GONE);
				        ok_retro.setVisibility(View.GONE);
				        ok_blackandwhite.setVisibility(View.GONE);
				        ok_sepia.setVisibility(View.GONE);
				        ok_cyano.setVisibility(View.VISIBLE); 
				        ok_georgia.setVisibility(View.GONE);
				        ok_sahara.setVisibility(View.GONE);
				        ok_hdr.setVisibility(View.GONE);
						
					}
				});
				break;
			case 9:
				bitmap = PhotoProcessing.filterPhoto(mainimage, selectfilter);
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						ok_original.setVisibility(View.GONE);
				        ok_instafix.setVisibility(View.GONE);
				        ok_ansel.setVisibility(View.GONE);
				        ok_testino.setVisibility(View.GONE);
				        ok_xpro.setVisibility(View.GONE);
				        ok_retro.setVisibility(View.GONE);
				        ok_blackandwhite.setVisibility(View.GONE);
				        ok_sepia.setVisibility(View.GONE);
				        ok_cyano.setVisibility(View.GONE); 
				        ok_georgia.setVisibility(View.VISIBLE);
				        ok_sahara.setVisibility(View.GONE);
				        ok_hdr.setVisibility(View.GONE);
						
					}
				});
				break;
			case 10:
				bitmap = PhotoProcessing.filterPhoto(mainimage, selectfilter);
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						ok_original.setVisibility(View.GONE);
				        ok_instafix.setVisibility(View.GONE);
				        ok_ansel.setVisibility(View.GONE);
				        ok_testino.setVisibility(View.GONE);
				        ok_xpro.setVisibility(View.GONE);
				        ok_retro.setVisibility(View.GONE);
				        ok_blackandwhite.setVisibility(View.GONE);
				        ok_sepia.setVisibility(View.GONE);
				        ok_cyano.setVisibility(View.GONE); 
				        ok_georgia.setVisibility(View.GONE);
				        ok_sahara.setVisibility(View.GONE);
				        ok_hdr.setVisibility(View.VISIBLE);
						
					}
				});
				break;
			case 11:
				bitmap = PhotoProcessing.filterPhoto(mainimage, selectfilter);
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						ok_original.setVisibility(View.GONE);
				        ok_instafix.setVisibility(View.GONE);
				        ok_ansel.setVisibility(View.GONE);
				        ok_testino.setVisibility(View.GONE);
				        ok_xpro.setVisibility(View.GONE);
				        ok_retro.setVisibility(View.GONE);
				        ok_blackandwhite.setVisibility(View.GONE);
				        ok_sepia.setVisibility(View.GONE);
				        ok_cyano.setVisibility(View.GONE); 
				        ok_georgia.setVisibility(View.GONE);
				        ok_sahara.setVisibility(View.VISIBLE);
				        ok_hdr.setVisibility(View.GONE);
						
					}
				});
				break;
			}
			// The returned bitmap reaches onPostExecute on the UI thread.
			return bitmap;

		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			pd.dismiss();
			if (result != null) {
				currentImage.setImageBitmap(result);
				mainimage = result;
			}
		}
	}

	
		
	}
