package com.ralsavex.module.im.common.utils.face;

import android.net.Uri;

import app.lib.ui.res.FaceResIds;
import app.res.color.StringIds;

public class FaceUriResolver {

    private static int idColumn = 0;

    private static int uriColumn = 2;

    /**
     * Each row holds the face sid, its string id and its image resource id. Only columns 0 and 2
     * are read here.
     */
    private static int[][] faceTable = new int[][]{
            {1, StringIds.face_hi, FaceResIds.face_hi},
            {2, StringIds.face_love, FaceResIds.face_love},
            {3, StringIds.face_zan, FaceResIds.face_zan},
            {4, StringIds.face_ok, FaceResIds.face_ok},
            {5, StringIds.face_yiwen, FaceResIds.face_yiwen},
            {6, StringIds.face_cry, FaceResIds.face_cry},
            {7, StringIds.face_yeah, FaceResIds.face_yeah},
            {8, StringIds.face_goodbye, FaceResIds.face_goodbye},
            {9, StringIds.face_woshou, FaceResIds.face_woshou},
            {10, StringIds.face_guzhang, FaceResIds.face_guzhang},
            {11, StringIds.face_qinqin, FaceResIds.face_qinqin},
            {12, StringIds.face_taoxin, FaceResIds.face_taoxin},
            {13, StringIds.face_gaoxing, FaceResIds.face_gaoxing},
            {14, StringIds.face_han, FaceResIds.face_han},
            {15, StringIds.face_tiaopi, FaceResIds.face_tiaopi},
            {16, StringIds.face_cool, FaceResIds.face_cool},
            {17, StringIds.face_wuzuixiao, FaceResIds.face_wuzuixiao},
            {18, StringIds.face_moe, FaceResIds.face_moe},
            {19, StringIds.face_baobao, FaceResIds.face_baobao},
            {20, StringIds.face_smile, FaceResIds.face_smile},
            {21, StringIds.face_yun, FaceResIds.face_yun},
            {22, StringIds.face_zhuakuang, FaceResIds.face_zhuakuang},
            {23, StringIds.face_zhenjing, FaceResIds.face_zhenjing},
            {24, StringIds.face_haixiu, FaceResIds.face_haixiu}
    };


    public static Uri getFaceUri(long sid) {
        if (sid == -1L) {
            return Uri.parse("res:///" + FaceResIds.face_inner_icon);
        }
        for (int[] aFaceTable : faceTable) {
            if (aFaceTable[idColumn] == sid) {
                return Uri.parse("res:///" + aFaceTable[uriColumn]);
            }
        }
        return null;
    }

}
