/*
 * Wraps a Google Maps SupportMapFragment behind the Map interface. init() fetches the GoogleMap
 * asynchronously and stores it in mMap, and the camera, gesture, style and marker methods forward
 * to it. Because every forwarding call goes through the nullable mMap, calls made before the map
 * is ready do nothing or return a default. Listener setters store their callback but attach it
 * only if the map already exists. Markers are kept by caller-supplied id, and the last one added
 * becomes the target of position() and icon().
 */
package com.melrivo.mobile_services

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.common.util.IOUtils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.LatLng
import com.melrivo.account.address.ui.base.LocationActivity
import com.melrivo.mobile_services.common.Map
import com.lantevex.yassirfoodclient.R
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * When both are given, the fragment's lifecycle is used rather than the activity's.
 * fragmentManager is only read by init() and must not be null there.
 */
class MelrivoMap(activity: AppCompatActivity? = null, fragment: Fragment? = null, private val fragmentManager: FragmentManager? = null) : Map {
    var mMap: GoogleMap? = null
        private set
    private var lifecycle: Lifecycle? = null
    private val markers: HashMap<String, Marker> = HashMap()
    private val circles: HashMap<String, Any> = HashMap()
    private val polygons: HashMap<String, Any> = HashMap()
    private var currentMarkerID: String? = null
    private var cameraIdleListener: (() -> Unit)? = null
    private var cameraMoveStartedListener: ((Int) -> Unit)? = null
    var mapReadyListener: ((Unit) -> Unit)? = null

    init {
        if (fragment != null) {
            lifecycle = fragment.lifecycle
            // The result is discarded, so this call only makes construction throw when the
            // fragment is not attached to a context.
            fragment.requireContext()
        } else if (activity != null) {
            lifecycle = activity.lifecycle
        }
    }

    fun init() {
        // The cast is to a non-null type, so this throws if fragmentManager is null or no fragment
        // is registered under R.id.mMap.
        val mapFragment = fragmentManager?.findFragmentById(R.id.mMap) as com.google.android.gms.maps.SupportMapFragment
        // This callback runs later. Listeners set before it fires are not attached to the map, so
        // callers should use mapReadyListener to apply setup once mMap exists.
        mapFragment.getMapAsync {
            mMap = it
            // Returning false keeps the map's default click behaviour, such as showing the info
            // window.
            it.setOnMarkerClickListener { marker ->
                false
            }
            mapReadyListener?.invoke(Unit)
        }
        // Registers this object so the annotated lifecycle methods below receive the owner's
        // events.
        lifecycle?.addObserver(this)
    }

    /**
     * mMap and the camera listeners are left as they are; only the observer, the tracked shapes
     * and the ready callback are released.
     */
    override fun onDestroy() {
        super.onDestroy()
        lifecycle?.removeObserver(this)
        markers.clear()
        circles.clear()
        polygons.clear()
        mapReadyListener = null
        lifecycle = null
    }

    fun animateCamera(lat: Double, lng: Double, zoom: Float) {
        mMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat, lng), zoom))
    }

    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        mMap?.setPadding(left, top, right, bottom)
    }

    fun animateCameraZoomIn() {
        // The zoom-in step is animated over 400 ms.
        mMap?.animateCamera(CameraUpdateFactory.zoomIn(), 400, null)
    }

    fun setOnCameraIdleListener(callback: (() -> Unit)?) {
        cameraIdleListener = callback
        // The wrapper reads the field at event time, so passing null later silences the listener
        // without detaching it.
        mMap?.setOnCameraIdleListener { cameraIdleListener?.invoke() }
    }

    fun setMapType(type: Int) {
        mMap?.mapType = type
    }

    /**
     * The whole raw style resource is read in 1024-byte chunks, decoded as UTF-8 and applied. The
     * method returns false if the map is not ready or the map rejects the style. Read failures
     * surface as Resources.NotFoundException.
     */
    fun setMapStyle(activity: LocationActivity): Boolean {
        return if (mMap != null) {
            val resourceId = R.raw.orange_melrivo_map_style
            val inputStream: InputStream = activity.resources.openRawResource(resourceId)
            try {
                val byteArrayOutputStream = ByteArrayOutputStream()
                val buf = ByteArray(1024)
                var n: Int
                try {
                    while (inputStream.read(buf).also { n = it } != -1) {
                        byteArrayOutputStream.write(buf, 0, n)
                    }
                } finally {
                    IOUtils.closeQuietly(inputStream)
                    IOUtils.closeQuietly(byteArrayOutputStream)
                }
                val result = byteArrayOutputStream.toString("UTF-8")
                mMap?.setMapStyle(MapStyleOptions(result)) ?: false
            } catch (e: IOException) {
                throw Resources.NotFoundException("Failed to read resource ${R.raw.orange_melrivo_map_style}: $e")
            }
        } else {
            false
        }
    }

    fun setTiltGesturesEnabled() {
        mMap?.uiSettings?.isTiltGesturesEnabled = true
    }

    fun setRotateGesture() {
        mMap?.uiSettings?.isRotateGesturesEnabled = true
    }

    fun setScrollGesturesEnabledDuringRotateOrZoom() {
        mMap?.uiSettings?.setScrollGesturesEnabledDuringRotateOrZoom(true)
    }

    fun setCompassEnabled() {
        mMap?.uiSettings?.isCompassEnabled = true
    }

    fun isScrollGesturesEnabled(): Boolean {
        // Reports false both when scrolling is disabled and when the map is not ready.
        return mMap?.uiSettings?.isScrollGesturesEnabled ?: false
    }

    fun setAllGesturesEnabled(status: Boolean) {
        mMap?.uiSettings?.setAllGesturesEnabled(status)
    }

    fun setOnCameraMoveStartedListener(callback: (Int) -> Unit) {
        cameraMoveStartedListener = callback
        mMap?.setOnCameraMoveStartedListener { cameraMoveStartedListener?.invoke(it) }
    }

    /**
     * These handlers only delegate to the interface defaults.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onStart() {
        super.onStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onResume() {
        super.onResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun onPause() {
        super.onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onStop() {
        super.onStop()
    }

    fun moveCamera(lat: Double, lng: Double, zoom: Float) {
        mMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat, lng), zoom))
    }

    fun animateCameraZoomBy(value: Float) {
        // The short 50 ms duration makes repeated relative zooms feel almost immediate.
        mMap?.animateCamera(CameraUpdateFactory.zoomBy(value), 50, null)
    }

    fun addMarker(id: String, lat: Double, lng: Double) {
        // If the map is not ready, nothing is recorded and currentMarkerID keeps its previous
        // value.
        mMap?.let { map ->
            markers[id] = map.addMarker(
                MarkerOptions().position(LatLng(lat, lng))
            )
            currentMarkerID = id
        }
    }

    fun position(lat: Double, lng: Double) {
        // Moves only the most recently added marker. Nothing happens if none was added.
        currentMarkerID?.let { markers[it]?.position = LatLng(lat, lng) }
    }

    fun icon(markerIcon: Drawable?) {
        var markerBitmapDescriptor: BitmapDescriptor? = null
        markerIcon?.let { markerDrawable ->
            markerDrawable.setBounds(0, 0, markerDrawable.intrinsicWidth, markerDrawable.intrinsicHeight)
            // The bitmap takes the drawable's intrinsic size, so a 48x48 drawable gives a 48x48
            // ARGB bitmap. Drawables without a positive intrinsic size make createBitmap throw.
            val bitmap: Bitmap = Bitmap.createBitmap(
                markerDrawable.intrinsicWidth,
                markerDrawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            markerDrawable.draw(canvas)
            markerBitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap)
        }
        // A null drawable passes null through to setIcon for the current marker.
        currentMarkerID?.let { markers[it]?.setIcon( if (markerBitmapDescriptor == null) null else markerBitmapDescriptor) }
    }

    /**
     * Before the map is ready this returns (0.0, 0.0), which looks the same as a real target at
     * that point.
     */
    fun getTargetCameraPosition(): Map.Position {
        return mMap?.let {
            Map.Position(
                it.cameraPosition.target.latitude,
                it.cameraPosition.target.longitude
            )
        } ?: Map.Position(
            0.0,
            0.0
        )
    }

}
