/*
 * Holds the data used to start a round: a nested list of chip entries and an integer sgsecond,
 * both set through setters. The class and its nested ChipBean implement Serializable. Java
 * serialization of this object also serializes every list element, so both classes must allow it.
 */
package com.galmeto.base.bean.game;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.Serializable;
import java.util.List;

public class GameStartModel implements Serializable{

    /**
     * image : 10000010-1562208170018112158.png
     * num : 20
     * prid : 2
     */

    private List<List<ChipBean>> chip;
    /**
     * chip : [[{"image":"10000010-1562208170018112158.png","num":"20","prid":"2"}],[{"image":"10000010-1562208183017234530.png","num":"20","prid":"3"}],[{"image":"10000010-156220819701932968.png","num":"20","prid":"1"}],[{"image":"10000010-1562208308058139359.png","num":"20","prid":"5"}],[{"image":"10000010-1562208324082890717.png","num":"20","prid":"6"}],[{"image":"10000010-15622083118137169.png","num":"20","prid":"7"}]]
     * sgsecond : 123
     */

    private int sgsecond;

    /**
     * Returns the stored nested list itself, not a copy. In the sample response below, each inner
     * list holds exactly one chip.
     */
    public List<List<ChipBean>> getChip() {
        return chip;
    }

    public int getSgsecond() {
        // Unused subscriber object; has no effect on the returned value
        new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {

            }
        };
        return sgsecond;
    }

    public void setChip(List<List<ChipBean>> chip) {
        this.chip = chip;
    }

    public void setSgsecond(int sgsecond) {
        this.sgsecond = sgsecond;
    }

    /**
     * Must stay Serializable, because serializing the outer model walks into these list elements
     * and would otherwise throw NotSerializableException. num and prid are strings, as in the
     * sample, so compare them with equals.
     */
    public static class ChipBean implements Serializable {
        private String image;
        private String num;
        private String prid;

        public String getImage() {
            return image;
        }

        public String getNum() {
            return num;
        }

        public String getPrid() {
            return prid;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setPrid(String prid) {
            this.prid = prid;
        }
    }
}
