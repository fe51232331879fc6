package zendesk.messaging.ui;

import a0.a.a;
import a0.a.b0;
import a0.a.c;
import a0.a.d;
import a0.a.e0;
import a0.a.f0;
import a0.a.g0;
import a0.a.h;
import a0.a.h0;
import a0.a.i0;
import a0.a.j0;
import a0.a.k0;
import a0.a.l0;
import a0.a.n0;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lantevex.yassirfoodclient.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import k.b.c.i;
import k.i.i.b_2;

import k.o.b.m_2;

import x.a.i.g;

import zendesk.messaging.BelvedereMediaHolder;

public class InputBoxAttachmentClickListener implements View.OnClickListener {

	public final h imageStream;
	public final i activity;
	public final BelvedereMediaHolder belvedereMediaHolder;

	public InputBoxAttachmentClickListener(i activity, h imageStream, BelvedereMediaHolder belvedereMediaHolder) {
		this.activity = activity;
		this.imageStream = imageStream;
		this.belvedereMediaHolder = belvedereMediaHolder;
	}

	@Override
	public void onClick(View view) {
		if (!imageStream.v()) {
			showImagePicker();
		} else {
			if (imageStream.v()) {
				imageStream.x.dismiss();
			}
		}
	}

	public void showImagePicker() {
		final d builder = new d(this.activity, null);
		final a belvedere = a.a(builder.a);
		// Id for the camera entry; the same id keys the cached result further down.
		int requestId1 = belvedere.d.b();
		h0 config = belvedere.e;
		b0 cache = belvedere.d;
		b_2 intentPair;

		Context context = config.c;
		Intent intent = new Intent();
		intent.setAction("android.media.action.IMAGE_CAPTURE");
		PackageManager pm = context.getPackageManager();

		// Either a back or a front camera counts.
		boolean cameraFeatureAvailable = pm.hasSystemFeature("android.hardware.camera") || pm.hasSystemFeature("android.hardware.camera.front");

		// Determine if a camera application is available on the device to handle the camera Intent
		boolean cameraAppAvailable = intent.resolveActivity(context.getPackageManager()) != null;

		e0.a("Belvedere", String.format(Locale.US, "Camera present: %b, Camera App present: %b", new Object[]{Boolean.valueOf(cameraFeatureAvailable), Boolean.valueOf(cameraAppAvailable)}));

		// A camera and an app that resolves IMAGE_CAPTURE are both needed; otherwise the entry
		// becomes the id -1 placeholder with no result.
		if (cameraFeatureAvailable && cameraAppAvailable) {
			context = config.c;

			String permission = "android.permission.CAMERA";
			n0 storage = config.a;
			File cacheDir = storage.b(context, "media");
			File imageFile;
			if (cacheDir == null) {
				e0.c("Belvedere", "Error creating cache directory");
				imageFile = null;
			} else {
				// The name ends in a millisecond timestamp, so captures less than a second apart
				// still get distinct files.
				imageFile = storage.a(cacheDir,
						String.format(Locale.US, "camera_image_%s",
						new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date(System.currentTimeMillis()))),
						".jpg");
			}

			// A missing cache directory or file leaves intentPair null, and the placeholder
			// replaces it further down.
			if (imageFile == null) {
				e0.c("Belvedere", "Camera Intent: Image path is null. There's something wrong with the storage.");
				intentPair = null;
			} else {
				Uri fileUri = config.a.d(context, imageFile);
				if (fileUri != null) {
					e0.a("Belvedere", String.format(Locale.US, "Camera Intent: Request Id: %s - File: %s - Uri: %s", new Object[]{Integer.valueOf(requestId1), imageFile, fileUri}));
					Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
					// "output" is the standard extra that tells the camera app to write the
					// full-size image to this uri.
					cameraIntent.putExtra("output", fileUri);
					Objects.requireNonNull(config.a);
					// Grant read and write access to the file uri
					if (Build.VERSION.SDK_INT >= 23) {
						cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					} else {
						// Below API 23 the flags are not put on the intent; instead every package
						// whose activity resolves the capture intent gets an explicit uri grant.
						for (ResolveInfo info : context.getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY)) {
							context.grantUriPermission(info.activityInfo.packageName, fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						}
					}

					// Whether the app declares the camera permission in its manifest
					boolean cameraPermissionDeclared = false;
					// Any failure while reading the package info leaves the flag false, so no
					// camera permission is attached.
					try {
						String[] requestedPermissions = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
						if (requestedPermissions != null && requestedPermissions.length > 0) {
							for (String requestedPermission : requestedPermissions) {
								if (requestedPermission.equals("android.permission.CAMERA")) {
									cameraPermissionDeclared = true;
									break;
								}
							}
						}
					} catch (Exception ignored) {}

					// Android refuses IMAGE_CAPTURE from an app that declares CAMERA without
					// holding it, so the permission is asked for only in that case; an app that
					// never declares it can launch the camera without it.
					boolean requestCameraPermission = cameraPermissionDeclared && k.i.c.a.a(context, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED;

					g0 mediaInfo = n0.e(context, fileUri);
					// The uri is passed twice, and the name and metadata come from the file just
					// created; this object is what gets cached under requestId1.
					g0 result = new g0(imageFile, fileUri, fileUri, imageFile.getName(), mediaInfo.y, mediaInfo.W1, mediaInfo.X1, mediaInfo.Y1);

					f0 intent1;
					// The third argument is CAMERA only when it must be requested, otherwise null;
					// this entry is built with 2 as its last value, the document entry with 1.
					intent1 = new f0(requestId1, cameraIntent, requestCameraPermission ? permission : null, true, 2);
					intentPair = new b_2<>(intent1, result);
				} else {
					e0.c("Belvedere", "Camera Intent: Uri to file is null. There's something wrong with the storage or FileProvider configuration.");
					intentPair = null;
				}
			}
		} else {
			intentPair = new b_2<>(new f0(-1, (Intent) null, (String) null, false, -1), null);
		}

		// Storage failures arrive here as null and get the same placeholder as a device without a
		// camera, so the code below never sees a null pair.
		if (intentPair == null) {
			intentPair = new b_2<>(new f0(-1, (Intent) null, (String) null, false, -1), null);
		}
		final f0 intent1 = (f0) intentPair.a_4;
		final g0 result = (g0) intentPair.b_4;
		// Only an entry whose c is true stores its result in cache.a under requestId1, and the
		// write is synchronized on the cache object.
		if (intent1.c) {
			synchronized (cache) {
				cache.a.put(requestId1, result);
			}
		}
		builder.b.add(intent1);
		final a belvedere1 = a.a(builder.a);
		// A second id from the same source keys the document entry.
		int requestId = belvedere1.d.b();
		h0 config1 = belvedere1.e;
		new ArrayList<>();
		ArrayList<String> contentTypes = new ArrayList<>();
		Context context1 = config1.c;
		boolean canPickDocuments = config1.a("*/*", false, new ArrayList<>()).resolveActivity(context1.getPackageManager()) != null;
		f0 intent2 = canPickDocuments ? new f0(requestId, config1.a("*/*", true, contentTypes), null, true, 1) : new f0(-1, null, null, false, -1);

		builder.b.add(intent2);
		// Now let's mark the media that's already added.
		List selectedMedias = belvedereMediaHolder.getSelectedMedia();
		// This is a copy, so later changes to the holder's list do not alter the builder's.
		builder.c = new ArrayList<>(selectedMedias);

		int[] array = new int[]{zendesk.messaging.R.id.input_box_attachments_indicator, zendesk.messaging.R.id.input_box_send_btn};
		ArrayList<Integer> integers = new ArrayList<>(array.length);

		for (int i : array)
			integers.add(i);

		builder.e = integers;
		builder.g = true;
		final h imageStreamFragment = g.k(activity);
		List<f0> intents = builder.b;
		c onSelectedCallback = new c(builder, imageStreamFragment);

		k0 permissionManager = imageStreamFragment.W1;
		Objects.requireNonNull(permissionManager);
		Context context2 = imageStreamFragment.getContext();
		ArrayList<String> permissionsToRequest = new ArrayList<>();
		ArrayList<String> additionalPermissions = new ArrayList<>();
		final boolean isStorageGranted = permissionManager.a(context2);
		final boolean isStorageRequested = !permissionManager.a_4.a.contains("android.permission.READ_EXTERNAL_STORAGE");

		// READ_EXTERNAL_STORAGE is added only when a(context2) is false and the permission is
		// absent from a_4.a.
		if (!isStorageGranted && isStorageRequested) {
			additionalPermissions.add("android.permission.READ_EXTERNAL_STORAGE");
		}

		permissionsToRequest.addAll(additionalPermissions);
		ArrayList<String> intentPermissions = new ArrayList<>();

		// An entry adds its permission x only when x is non-empty, x is not in a_4.a and c is
		// true, so a placeholder, built with a null permission, never adds one.
		for (f0 intentVar : intents) {
			if (!TextUtils.isEmpty(intentVar.x)) {
				l0 grantedPermissions = permissionManager.a_4;
				String permissionVar = intentVar.x;
				boolean isGranted = !grantedPermissions.a.contains(permissionVar);
				if (isGranted && intentVar.c) {
					intentPermissions.add(intentVar.x);
				}
			}
		}

		permissionsToRequest.addAll(intentPermissions);

		// With a(context2) true and nothing to request, the entries go straight to the callback
		// through b(context2, intents). With it false and nothing to request, only a toast
		// appears. Anything else starts a permission request. For example, storage not granted but
		// listed in a_4.a, with no camera permission needed, ends in the toast.
		if (permissionManager.a(context2) && permissionsToRequest.isEmpty()) {
			onSelectedCallback.a(permissionManager.b(context2, intents));
		} else if (!permissionManager.a(context2) && permissionsToRequest.isEmpty()) {
			m_2 fragmentActivity = onSelectedCallback.a.getActivity();
			// getActivity() returns null once the fragment is detached, and then no toast is
			// shown.
			if (fragmentActivity != null) {
				Toast.makeText(fragmentActivity, R.string.belvedere_permissions_denied, Toast.LENGTH_SHORT).show();
			}
		} else {
			i0 permissionRequest = new i0(permissionManager, context2, intents, onSelectedCallback);
			// The pending request is stored on the manager before requestPermissions runs with
			// request code 9842.
			permissionManager.b = new j0(permissionManager, permissionRequest);
			imageStreamFragment.requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), 9842);
		}
	}
}
