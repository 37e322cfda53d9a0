/*
 * Carries a created poke's id, content and toast text. As a Parcelable it can be written into a
 * Parcel and rebuilt through CREATOR, for example when passed between Android components in an
 * Intent or Bundle.
 */
package com.ralsavex.module.im.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class CreatePokeMessageVo implements Parcelable {

    /**
     * 消息Id
     */
    private String pokeId;
    /**
     * 消息
     */
    private String pokeContent;
    /**
     * 提示
     */
    private String toast;


    /**
     * Must read fields in the same order writeToParcel writes them: pokeId, pokeContent, toast.
     */
    public CreatePokeMessageVo(Parcel in) {
        pokeId = in.readString();
        pokeContent = in.readString();
        toast = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel. It delegates to the
     * Parcel constructor, and newArray only allocates an empty array.
     */
    public static final Creator<CreatePokeMessageVo> CREATOR = new Creator<CreatePokeMessageVo>() {
        @Override
        public CreatePokeMessageVo createFromParcel(Parcel in) {
            return new CreatePokeMessageVo(in);
        }

        @Override
        public CreatePokeMessageVo[] newArray(int size) {
            return new CreatePokeMessageVo[size];
        }
    };

    public String getPokeContent() {
        return pokeContent;
    }

    public String getPokeId() {
        return pokeId;
    }

    /** The toast the server asks to show after the poke was created. */
    public String getToast() {
        return toast;
    }

    public void setPokeContent(String pokeContent) {
        this.pokeContent = pokeContent;
    }

    public void setPokeId(String pokeId) {
        this.pokeId = pokeId;
    }

    @Override
    public String toString() {
        return "CreatePokeMessageVo{" +
                "pokeId='" + pokeId + '\'' +
                ", pokeContent='" + pokeContent + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor, or fields come
        // back swapped.
        dest.writeString(pokeId);
        dest.writeString(pokeContent);
        dest.writeString(toast);
    }
}
