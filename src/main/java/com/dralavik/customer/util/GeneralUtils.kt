package com.dralavik.customer.util

import android.content.Context
import android.location.Geocoder
import android.webkit.MimeTypeMap
import java.util.Locale

object GeneralUtils {

    /**
     * The address lines of the first Geocoder result, each followed by "\n"; "" when there is no
     * result or geocoding fails.
     */
    fun getCompleteAddressString(context: Context, LATITUDE: Double, LONGITUDE: Double): String {
        var strAdd = ""
        val geocoder = Geocoder(context, Locale.getDefault())
        try {
            val addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1)
            if (addresses == null) {
                return strAdd
            }
            val returnedAddress = addresses[0]
            val strReturnedAddress = StringBuilder("")
            for (i in 0..returnedAddress.maxAddressLineIndex) {
                strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n")
            }
            strAdd = strReturnedAddress.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return strAdd
    }

    /**
     * Taken from the file extension, e.g. "image/jpeg" for "a.jpg"; null when it is unknown.
     */
    fun getMimeType(path: String?): String? {
        val extension = MimeTypeMap.getFileExtensionFromUrl(path)
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    }
}
