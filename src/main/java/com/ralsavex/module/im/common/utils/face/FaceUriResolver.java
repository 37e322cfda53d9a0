package com.ralsavex.module.im.common.utils.face;

import android.net.Uri;

import com.ralsavex.hunter.R;

public class FaceUriResolver {

    /**
     * Column indexes into each faceTable row; column 1, the string resource, is not read here.
     */
    private static int idColumn = 0;

    private static int uriColumn = 2;

    /**
     * Each row is {face id, name string resource, drawable resource}; ids run 1 to 24.
     */
    private static int[][] faceTable = new int[][]{
            {1, R.string.face_hi, R.drawable.face_hi},
            {2, R.string.face_love, R.drawable.face_love},
            {3, R.string.face_zan, R.drawable.face_zan},
            {4, R.string.face_ok, R.drawable.face_ok},
            {5, R.string.face_yiwen, R.drawable.face_yiwen},
            {6, R.string.face_cry, R.drawable.face_cry},
            {7, R.string.face_yeah, R.drawable.face_yeah},
            {8, R.string.face_goodbye, R.drawable.face_goodbye},
            {9, R.string.face_woshou, R.drawable.face_woshou},
            {10, R.string.face_guzhang, R.drawable.face_guzhang},
            {11, R.string.face_qinqin, R.drawable.face_qinqin},
            {12, R.string.face_taoxin, R.drawable.face_taoxin},
            {13, R.string.face_gaoxing, R.drawable.face_gaoxing},
            {14, R.string.face_han, R.drawable.face_han},
            {15, R.string.face_tiaopi, R.drawable.face_tiaopi},
            {16, R.string.face_cool, R.drawable.face_cool},
            {17, R.string.face_wuzuixiao, R.drawable.face_wuzuixiao},
            {18, R.string.face_moe, R.drawable.face_moe},
            {19, R.string.face_baobao, R.drawable.face_baobao},
            {20, R.string.face_smile, R.drawable.face_smile},
            {21, R.string.face_yun, R.drawable.face_yun},
            {22, R.string.face_zhuakuang, R.drawable.face_zhuakuang},
            {23, R.string.face_zhenjing, R.drawable.face_zhenjing},
            {24, R.string.face_haixiu, R.drawable.face_haixiu}
    };


    public static Uri getFaceUri(long sid) {
        // -1 is a special id that maps to face_inner_icon rather than a table row.
        if (sid == -1L) {
            return Uri.parse("res:///" + R.drawable.face_inner_icon);
        }
        for (int[] aFaceTable : faceTable) {
            if (aFaceTable[idColumn] == sid) {
                return Uri.parse("res:///" + aFaceTable[uriColumn]);
            }
        }
        // Any other id, such as 0 or 25, has no row and gives null.
        return null;
    }

}
