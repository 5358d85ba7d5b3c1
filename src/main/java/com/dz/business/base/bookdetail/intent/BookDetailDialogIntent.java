/*
 * Dialog route intent that carries a book's rating data and two integer coordinates through plain
 * getters and setters. Values are stored exactly as given. Nothing ties the five star counts to
 * each other or to the score strings.
 */
package com.dz.business.base.bookdetail.intent;

import com.dz.platform.common.router.DialogRouteIntent;

public final class BookDetailDialogIntent extends DialogRouteIntent {
    /**
     * Starts as an empty string rather than null, unlike comScore, though the setter still accepts
     * null.
     */
    private String allPeopleGrade = "";
    private String comScore;
    /**
     * Star counts default to 0 and accept any int, including negatives.
     */
    private int fiveStarNum;
    private int fourStarNum;
    private int oneStarNum;
    private int threeStarNum;
    private int twoStarNum;
    /**
     * x and y are plain ints that read 0 until set.
     */
    private int x;
    private int y;

    public final String getAllPeopleGrade() {
        return this.allPeopleGrade;
    }

    public final String getComScore() {
        return this.comScore;
    }

    public final int getFiveStarNum() {
        return this.fiveStarNum;
    }

    public final int getFourStarNum() {
        return this.fourStarNum;
    }

    public final int getOneStarNum() {
        return this.oneStarNum;
    }

    public final int getThreeStarNum() {
        return this.threeStarNum;
    }

    public final int getTwoStarNum() {
        return this.twoStarNum;
    }

    public final int getX() {
        return this.x;
    }

    public final int getY() {
        return this.y;
    }

    public final void setAllPeopleGrade(String allPeopleGrade) {
        this.allPeopleGrade = allPeopleGrade;
    }

    public final void setComScore(String comScore) {
        this.comScore = comScore;
    }

    public final void setFiveStarNum(int fiveStarNum) {
        this.fiveStarNum = fiveStarNum;
    }

    public final void setFourStarNum(int fourStarNum) {
        this.fourStarNum = fourStarNum;
    }

    public final void setOneStarNum(int oneStarNum) {
        this.oneStarNum = oneStarNum;
    }

    public final void setThreeStarNum(int threeStarNum) {
        this.threeStarNum = threeStarNum;
    }

    public final void setTwoStarNum(int twoStarNum) {
        this.twoStarNum = twoStarNum;
    }

    public final void setX(int x) {
        this.x = x;
    }

    public final void setY(int y) {
        this.y = y;
    }
}
