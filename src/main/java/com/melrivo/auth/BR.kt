/*
 * Static helpers for a drawable lookup, an elliptic-curve point check, integer type rules and a
 * three-state Boolean-to-Byte encoding.
 */
package com.melrivo.auth

import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import java.math.BigInteger
import java.security.spec.ECFieldFp
import java.security.spec.ECParameterSpec
import java.security.spec.EllipticCurve

object BR {
    @JvmStatic
    fun TypedArray.getDrawableOrThrow(): Drawable {
        // Reads only index 0; an unset attribute throws IllegalArgumentException, and a null
        // drawable fails the !! check.
        return if (hasValue(0)) getDrawable(
            0
        )!!
        else throw IllegalArgumentException("Attribute not defined in set.")
    }

    @JvmStatic
    fun isPointOnCurve(x: BigInteger, y: BigInteger, spec: ECParameterSpec): Boolean {
        val curve: EllipticCurve = spec.curve
        val a: BigInteger = curve.a // fetch the curve's a
        val b: BigInteger = curve.b // fetch the curve's b
        // Only prime-field curves work here; a binary-field curve makes this cast throw
        // ClassCastException.
        val p: BigInteger = (curve.field as ECFieldFp).p
        val leftSide = y.pow(2).mod(p) // calculate left side of equation
        // Tests y² ≡ x³ + ax + b (mod p); for example, a=2, b=3, p=97 and the point (3,6) give 36
        // on both sides, so the result is true.
        val rightSide = x.pow(3).add(a.multiply(x)).add(b).mod(p)
        return leftSide == rightSide // check if left side equals right one
    }
    
    @JvmStatic
    fun isSpecialType(
        type: Int
    ) = (type == 2 || type == 7 || type == 3)

    /**
     * Not symmetric: (5, 6) counts as incompatible while (6, 5) does not, because a=6 allows b=5.
     */
    @JvmStatic
    fun isIncompatibleType(a: Int, b: Int) =
        (a == 5 && b != 5)
                || (a == 6 && b != 6 && b != 5)
                || (a == 4 && b != 4)
                || (a == 3 && (b == 2 || b == 7 || b == 1 || b == 8))
                || (a == 2 && (b == 1 || b == 8))

    @JvmStatic
    fun booleanToByte(b:Boolean?):Byte{
        // Encodes true as 1, false as 0 and null as -1; byteToBoolean reverses this and maps any
        // other byte to null.
        return when(b){
            true->{
                1
            }
            false->{
                0
            }
            null->{
                -1
            }
        }
    }

    @JvmStatic
    fun byteToBoolean(b: Byte): Boolean? {
      return  when(b){
            0.toByte()->{
                false
            }
            1.toByte()->{
                true
            }
            else->{
                null
            }
        }
    }

}
