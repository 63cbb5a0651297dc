/*
 * Runs the My Account screen: a header with the profile image and logout button over six tabs,
 * plus the image pick, crop and save flow behind the profile image. init builds MyAccountView and
 * MyAccountModel, places the tab fragment, and adds the six tab fragments once the tab fragment
 * reports it is created. Child notifications go through onChildNotify. Logout goes to the
 * presenter and comes back via onSuccess with feature LOGOUT. The image is taken by camera or
 * gallery into imageFile, cropped by CropImage and saved, with onActivityResult chaining these
 * steps by request code.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.talvemex.mytune.MainActivity;
import com.talvemex.mytune.telenor.mvp.myaccount.cropimage.CropImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import mm.com.telenor.mytune.R;

public class MyAccountFragmentBase extends MyTuneCommonFragment<LayoutConfig> implements DataCallback<LayoutConfig>, View.OnClickListener {

    private static final Logger LOG = Logger.getLogger(MyAccountFragmentBase.class);
    private DataListener<LayoutConfig> presenter;
    private BaseView<LayoutConfig> view;
    /**
     * Temporary file shared by the whole image flow: set when a source is chosen in the dialog,
     * written by the camera or by handleGalleryResult, then cropped and decoded. It is null after
     * init until the dialog sets it.
     */
    private File imageFile;

    public MyAccountFragmentBase() {
        LOG.info("MyAccountFragment() invoked");
    }

    @Override
    public void init(final Context context, LayoutConfig data) {
        LOG.info("init() invoked");
        super.init(context, data);
        view = new MyAccountView(context);
        presenter = new MyAccountModel(this, context);
        imageFile = null;
        ((MyAccountView) getBaseView()).getMyTuneTabFragment().setChildListener(this);
        // The tab fragment is placed into myaccount_tab through the child fragment manager; commit
        // schedules the transaction rather than running it at once.
        getChildFragmentManager().beginTransaction().replace(R.id.myaccount_tab, ((MyAccountView) getBaseView()).getMyTuneTabFragment()).commit();

        // An int under the key "Data" in the arguments chooses the tab selected at start.
        if (getArguments() != null) {
            ((MyAccountView) getBaseView()).getMyTuneTabFragment().setSelectedIndex(getArguments().getInt("Data"));
        }

        ((MyAccountView) getBaseView()).getMyTuneTabFragment().setChildListener(new ChildListener() {
            // The attach order below gives ActivatedMyTunesFragment, TransactionsFragment,
            // CallerGroupFragment, newTabFragment(), SpecialUserFragment and CrbtFragment the
            // indexes 0 to 5, and the index lookups in onChildNotify and onActivityCreated expect
            // this order.
            @Override
            public void onFragmentCreated(ClickHandler listener) {
                // Tabs are added only when the layout does not already hold all six, so a repeated
                // onFragmentCreated does not add duplicates.
                if (((MyAccountTabView) ((MyAccountView) getBaseView()).getMyTuneTabFragment().getBaseView()).getTabLayout().getTabCount() != 6) {
                    ((MyAccountView) getBaseView()).getMyTuneTabFragment().attachPresenter(new ActivatedMyTunesFragment(), context.getResources().getString(R.string.mytunes));
                    ((MyAccountView) getBaseView()).getMyTuneTabFragment().attachPresenter(new TransactionsFragment(), context.getResources().getString(R.string.transaction));
                    ((MyAccountView) getBaseView()).getMyTuneTabFragment().attachPresenter(new CallerGroupFragment(), context.getResources().getString(R.string.caller_group));
                    ((MyAccountView) getBaseView()).getMyTuneTabFragment().attachPresenter(newTabFragment(), context.getResources().getString(R.string.servicesubcription));
                    ((MyAccountView) getBaseView()).getMyTuneTabFragment().attachPresenter(new SpecialUserFragment(), context.getResources().getString(R.string.crbt));
                    ((MyAccountView) getBaseView()).getMyTuneTabFragment().attachPresenter(new CrbtFragment(), context.getResources().getString(R.string.rrbt));
                    ((MyAccountView) getBaseView()).getMyTuneTabFragment().setupTabs();
                }
            }

            @Override
            public void onChildNotify(Object... o) {
                // Forwards to the outer fragment's own onChildNotify, so notifications from tabs
                // are handled in one place.
                MyAccountFragmentBase.this.onChildNotify(o);
            }
        });

        // MyAccountView.setData ignores its argument and reads from SessionManager and
        // ProfileApi, so null is accepted here.
        getBaseView().setData(null);
    }

    public boolean canGoBack() {
        return true;
    }

    @Override
    public void onChildNotify(Object... o) {
        // o must hold at least one element, with the request type first. UPDATE_SPECIAL_USER
        // expects a Tone at o[1] and hands it, keyed by getMsisdnB(), to the controller of tab
        // index 4, which the cast requires to be the SpecialUserFragment.
        // SERVICE_SUBSCRPTION_STATUS refreshes the header, and anything else goes to the parent.
        if (o[0] == RequestType.UPDATE_SPECIAL_USER) {
            Tone tone = (Tone) o[1];
            List<ToneUpdate> toneUpdateList = new ArrayList<>();
            toneUpdateList.add(new ToneUpdate(tone.getMsisdnB(), tone));
            ((SpecialUserController) ((SpecialUserFragment) ((MyAccountTabView) ((MyAccountView) getBaseView()).getMyTuneTabFragment().getBaseView()).getFragment(4)).getController()).loadTones(toneUpdateList);
        } else if (o[0] == RequestType.SERVICE_SUBSCRPTION_STATUS) {
            LayoutConfig l = new LayoutConfig();
            l.setFeature(RequestType.SERVICE_SUBSCRPTION_STATUS);
            getBaseView().setData(l);
        } else
            notifyParent(o);
    }

    /**
     * Factory for the tab at index 3; a subclass can override it to supply a different fragment.
     */
    protected ServiceSubscriptionFragment newTabFragment() {
        return new ServiceSubscriptionFragment();
    }

    public DataListener<LayoutConfig> getPresenter() {
        return presenter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (((MyAccountView) getBaseView()).getMyTuneTabFragment().getBaseView() != null) {
            int selectedTabPosition = ((MyAccountTabView) ((MyAccountView) getBaseView()).getMyTuneTabFragment().getBaseView()).getTabLayout().getSelectedTabPosition();

            // When the tab at index 2, 4 or 5 is selected (CallerGroupFragment,
            // SpecialUserFragment or CrbtFragment in attach order), that tab's onPostInit runs
            // again.
            if (selectedTabPosition == 2 || selectedTabPosition == 4 || selectedTabPosition == 5) {
                ((MyTuneCommonFragment) ((MyAccountTabView) ((MyAccountView) getBaseView()).getMyTuneTabFragment().getBaseView()).getFragment(selectedTabPosition)).onPostInit();
            }
        }

        notifyParent(RequestType.FOOTER_SELECTION, RequestType.MYACCOUNT); // Notify the parent to select the footer item
    }

    @Override
    public void onSuccess(final LayoutConfig l) {
        LOG.info("onSuccess() invoked");
        ((MainActivity) activity).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getBaseView().getProgressBar().dismiss();
                // The feature chooses the action; results with any other feature only close the
                // progress bar.
                if (l.getFeature() == RequestType.SERVICE_SUBSCRPTION_STATUS) {
                    getBaseView().setData(l);
                } else if (l.getFeature() == RequestType.PROFILE_IMAGE) {
					// Save the profile image and report the result
                    OrderItem order = new OrderItem();
                    // The new image's URI string travels in the label; it is handed to ProfileApi
                    // as the order name, and on SUCCESS the header loads the same URI.
                    order.setName(l.getLabel());

                    order = new ProfileApi(activity).saveProfileImage(order);

                    if (order.getResultCode() == ResultCode.SUCCESS) {
                        ((MyAccountView) getBaseView()).setProfileImage(l.getLabel());
                        ToastHelper.showToast(getBaseView(), activity.getResources().getString(R.string.success_profile_image), Toast.LENGTH_SHORT);
                    } else {
                        ToastHelper.showToast(getBaseView(), activity.getResources().getString(R.string.failure_profile_image), Toast.LENGTH_SHORT);
                    }
                } else if (l.getFeature() == RequestType.LOGOUT) {
                    notifyParent(RequestType.LOGOUT, "10");
                }
            }
        });
    }

    @Override
    public void onFailure(final LayoutConfig l) {
        LOG.error("onFailure() invoked");
        ((MainActivity) activity).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Image-flow errors built in this class also end here, carrying only a
                // description.
                getBaseView().getProgressBar().dismiss();
                ToastHelper.showToast(getBaseView(), l.getDescription(), Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public BaseView<LayoutConfig> getBaseView() {
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 1 is the one used in onClick. Only the first result, for CAMERA, is checked
        // before the source dialog opens, and a denial does nothing.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showImageSourceDialog();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LOG.debug("onActivityResult() invoked");

        // Cancelled activities are ignored. The request code says which step finished:
        // VIEW_DEFAULT is the camera, VIEW_LIST the gallery pick and VIEW_GRID the crop. Camera
        // and gallery both lead to performCrop, and the crop leads to saving.
        if (resultCode == Activity.RESULT_OK) {
            try {
                ((MainActivity) activity).applyLanguage();
                LayoutConfig layoutConfig = new LayoutConfig();
                if (requestCode == LayoutConfig.VIEW_DEFAULT) {
                    performCrop();
                } else if (requestCode == LayoutConfig.VIEW_LIST) {
                    handleGalleryResult(data);
                } else if (requestCode == LayoutConfig.VIEW_GRID) {
					// A crop result without an "image-path" extra counts as failure and shows
					// IMAGE_ERROR.
					if (data.getStringExtra("image-path") != null) {
						// The image in imageFile is decoded, saved to the shared image store, and
						// reported through onSuccess as a PROFILE_IMAGE result whose label is the
						// new URI.
						Bitmap croppedBitmap = BitmapFactory.decodeFile(imageFile.getPath());
						Uri imageUri = saveBitmap(activity, croppedBitmap);
						layoutConfig.setLabel(imageUri.toString());
						layoutConfig.setFeature(RequestType.PROFILE_IMAGE);
						onSuccess(layoutConfig);
					} else {
						layoutConfig.setDescription(activity.getResources().getString(R.string.IMAGE_ERROR));
						onFailure(layoutConfig);
					}
				}
			} catch (Exception e) {
				// Any exception in the steps above, such as a null Intent or a failed decode, is
				// shown as IMAGE_ERROR.
				LOG.error("Exception occurred in onActivityResult(): " + e.fillInStackTrace());
				e.printStackTrace();
				LayoutConfig layoutConfig = new LayoutConfig();
                layoutConfig.setDescription(activity.getResources().getString(R.string.IMAGE_ERROR));
                onFailure(layoutConfig);
            }
        }
    }

    @Override
    public void onClick(View view) {
        LOG.info("onClick() invoked");
        // Reading storage is the only permission checked; when it is missing, all three are
        // requested with code 1 and the dialog waits for onRequestPermissionsResult.
        if (view.getId() == R.id.profile_image) {
            if ((ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            } else {
                showImageSourceDialog();
            }
        } else if (view.getId() == R.id.logout) {
            LayoutConfig l = new LayoutConfig();
            l.setFeature(RequestType.LOGOUT);
            // The progress bar stays up until the presenter's logout result reaches onSuccess or
            // onFailure.
            getBaseView().getProgressBar().show(1);
            getPresenter().getData(l);
        }
    }

    /**
     * Copies the picked image into imageFile so the crop step always works on that one file, then
     * starts the crop. A null Intent does nothing; any error while copying, including a null
     * imageFile, shows IMAGE_ERROR.
     */
    private void handleGalleryResult(Intent data) {
        LOG.debug("onSelectFromGalleryResult() invoked");
        if (data != null) {
            try {
                InputStream input = activity.getContentResolver().openInputStream(data.getData());
                FileOutputStream output = new FileOutputStream(imageFile);

                copyStream(input, output);
                output.close();
                input.close();

                performCrop();
            } catch (Exception e) {
                LOG.error("IOException() occurred in onSelectFromGalleryResult() method");
                e.printStackTrace();
                LayoutConfig layoutConfig = new LayoutConfig();
                layoutConfig.setDescription(activity.getResources().getString(R.string.IMAGE_ERROR));
                onFailure(layoutConfig);
            }
        }
    }

	/**
	 * Copies until read returns -1, writing only the bytes each read filled; for example, a
	 * 2500-byte input is written as 1024, 1024 and 452 bytes. Neither stream is closed here, so
	 * the caller must close both.
	 */
	public static void copyStream(InputStream input, OutputStream output) throws IOException {
		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}

    /**
     * The option labels are wrapped in font markup, so a click is matched by comparing each
     * option's plain text, trimmed, to the raw strings.
     */
    private void showImageSourceDialog() {
        ((MainActivity) activity).applyLanguage();
        final String TAKE_PHOTO = getResources().getString(R.string.TAKE_PHOTO);
        final String CHOOSE_FROM_GALLERY = getResources().getString(R.string.CHOOSE_FROM_GALLERY);
        final String PROFILE_PHOTO = getResources().getString(R.string.MY_ACCOUNT_PROFILE_PHOTO);
        final CharSequence[] options = {Html.fromHtml("<font color='#808080'>" + TAKE_PHOTO + "</font>"), Html.fromHtml("<font color='#808080'>" + CHOOSE_FROM_GALLERY + "</font>")};

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(Html.fromHtml("<font color='#808080'>" + PROFILE_PHOTO + "</font>"));
        builder.setCancelable(true);
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // imageFile is chosen at click time: a fixed temp_image.jpg on external storage
                // when it is mounted, otherwise in the app's files directory, so each new pick
                // overwrites the previous temporary image.
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    imageFile = new File(Environment.getExternalStorageDirectory(), "temp_image.jpg");
                } else {
                    imageFile = new File(activity.getFilesDir(), "temp_image.jpg");
                }
                if (options[item].toString().trim().equalsIgnoreCase(TAKE_PHOTO)) {
                    capturePhoto();
                } else if (options[item].toString().trim().equalsIgnoreCase(CHOOSE_FROM_GALLERY)) {
                    chooseFromGallery();
                }
            }
        });
        builder.show();
    }

    private void chooseFromGallery() {
        LOG.info("chooseFromGallery() invoked");
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, LayoutConfig.VIEW_LIST);
    }

    private void capturePhoto() {
        LOG.info("capturePhoto() invoked");
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            if (imageFile != null) {
                // Below Android N the camera gets a file URI; from N on it gets a FileProvider
                // content URI under the package name plus ".provider", since file URIs may not be
                // passed to other apps there.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) ? Uri.fromFile(imageFile) : FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", imageFile));
                takePictureIntent.putExtra("return-data", true);
                startActivityForResult(takePictureIntent, LayoutConfig.VIEW_DEFAULT);
            } else {
                // A null imageFile, meaning no source was picked through the dialog, shows
                // IMAGE_ERROR instead of starting the camera.
                LayoutConfig layoutConfig = new LayoutConfig();
                layoutConfig.setDescription(activity.getResources().getString(R.string.IMAGE_ERROR));
                onFailure(layoutConfig);
            }
        } catch (Exception e) {
            LOG.error("Exception occurred in capturePhoto(): " + e.fillInStackTrace());
            e.printStackTrace();
            LayoutConfig layoutConfig = new LayoutConfig();
            layoutConfig.setDescription(activity.getResources().getString(R.string.IMAGE_ERROR));
            onFailure(layoutConfig);
        }
    }

    /**
     * Sends imageFile's path to CropImage with a 1:1 aspect ratio and scaling on; the result
     * returns as VIEW_GRID. Any exception, including a null imageFile, shows CROP_IMAGE_ERROR.
     */
    private void performCrop() {
        try {
			Intent cropIntent = new Intent(activity, CropImage.class);
			cropIntent.putExtra("image-path", imageFile.getPath());
			cropIntent.putExtra("scale", true);
			cropIntent.putExtra("aspectX", 1);
			cropIntent.putExtra("aspectY", 1);
			startActivityForResult(cropIntent, LayoutConfig.VIEW_GRID);
		} catch (Exception e) {
			LOG.error("ActivityNotFoundException() occurred in performCrop() method: " + e.fillInStackTrace());
			e.printStackTrace();
			LayoutConfig layoutConfig = new LayoutConfig();
            layoutConfig.setDescription(activity.getResources().getString(R.string.CROP_IMAGE_ERROR));
            onFailure(layoutConfig);
        }
    }

    /**
     * Inserts the bitmap into the shared MediaStore image collection under the title "Title" and
     * parses the returned location as a Uri, which becomes the profile image reference.
     */
    public Uri saveBitmap(Context inContext, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), bitmap, "Title", null);
        return Uri.parse(path);
    }
}
