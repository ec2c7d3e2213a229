/*
 * Holds the office bearers for one year's body, with one string per role plus an integer id and a
 * deletion flag. Instances are filled either through the fifteen-argument constructor or field by
 * field through setters after the no-argument constructor. The type does no validation or
 * derivation; it only stores and returns what it is given.
 */
package com.ixvovel.sogs.Model;

public class OfficeBearersModel {

    /**
     * Most fields carry an m prefix, and their accessors keep it (getmPresident, setmPresident),
     * so callers must use those exact names; trusty, AmogsRepresentive and WebSiteCo have no
     * prefix.
     */
    int mId;
    String mBodyForTheYear;
    String mPresident;
    String mVicePresident;
    String mHonSecretary;
    String mTreasurer;
    String mClinicalSecretary;
    String mRepresentitiveToFogsi;
    String mShirodkarsOrationPresenter;
    String mShirodkarsOration;
    String mLegalAdvisor;
    /**
     * The deletion flag is kept as a String, not a boolean, and its accessor pair is getMisDeleted
     * and setMisDeleted.
     */
    String misDeleted;
    String trusty;
    String AmogsRepresentive;
    String WebSiteCo;

    public String getAmogsRepresentive() {
        return AmogsRepresentive;
    }

    public void setAmogsRepresentive(String amogsRepresentive) {
        AmogsRepresentive = amogsRepresentive;
    }

    public String getWebSiteCo() {
        return WebSiteCo;
    }

    public void setWebSiteCo(String webSiteCo) {
        WebSiteCo = webSiteCo;
    }

    public String getTrusty() {
        return trusty;
    }

    public void setTrusty(String trusty) {
        this.trusty = trusty;
    }

    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public String getmBodyForTheYear() {
        return mBodyForTheYear;
    }

    public void setmBodyForTheYear(String mBodyForTheYear) {
        this.mBodyForTheYear = mBodyForTheYear;
    }

    public String getmPresident() {
        return mPresident;
    }

    public void setmPresident(String mPresident) {
        this.mPresident = mPresident;
    }

    public String getmVicePresident() {
        return mVicePresident;
    }

    public void setmVicePresident(String mVicePresident) {
        this.mVicePresident = mVicePresident;
    }

    public String getmHonSecretary() {
        return mHonSecretary;
    }

    public void setmHonSecretary(String mHonSecretary) {
        this.mHonSecretary = mHonSecretary;
    }

    public String getmTreasurer() {
        return mTreasurer;
    }

    public void setmTreasurer(String mTreasurer) {
        this.mTreasurer = mTreasurer;
    }

    public String getmClinicalSecretary() {
        return mClinicalSecretary;
    }

    public void setmClinicalSecretary(String mClinicalSecretary) {
        this.mClinicalSecretary = mClinicalSecretary;
    }

    public String getmRepresentitiveToFogsi() {
        return mRepresentitiveToFogsi;
    }

    public void setmRepresentitiveToFogsi(String mRepresentitiveToFogsi) {
        this.mRepresentitiveToFogsi = mRepresentitiveToFogsi;
    }

    public String getmShirodkarsOrationPresenter() {
        return mShirodkarsOrationPresenter;
    }

    public void setmShirodkarsOrationPresenter(String mShirodkarsOrationPresenter) {
        this.mShirodkarsOrationPresenter = mShirodkarsOrationPresenter;
    }

    public String getmShirodkarsOration() {
        return mShirodkarsOration;
    }

    public void setmShirodkarsOration(String mShirodkarsOration) {
        this.mShirodkarsOration = mShirodkarsOration;
    }

    public String getmLegalAdvisor() {
        return mLegalAdvisor;
    }

    public void setmLegalAdvisor(String mLegalAdvisor) {
        this.mLegalAdvisor = mLegalAdvisor;
    }

    public String getMisDeleted() {
        return misDeleted;
    }

    public void setMisDeleted(String misDeleted) {
        this.misDeleted = misDeleted;
    }

    /**
     * Leaves every String field null and mId at 0.
     */
    public OfficeBearersModel() {

    }

    /**
     * Every argument after mId is a String assigned purely by position, in the same order as the
     * field declarations. Two swapped arguments therefore compile without warning and land in the
     * wrong roles.
     */
    public OfficeBearersModel(int mId, String mBodyForTheYear, String mPresident,
                              String mVicePresident, String mHonSecretary, String mTreasurer,
                              String mClinicalSecretary, String mRepresentitiveToFogsi, String mShirodkarsOrationPresenter,
                              String mShirodkarsOration, String mLegalAdvisor, String misDeleted, String trusty, String amogsRepresentive, String webSiteCo) {
        this.mId = mId;
        this.mBodyForTheYear = mBodyForTheYear;
        this.mPresident = mPresident;
        this.mVicePresident = mVicePresident;
        this.mHonSecretary = mHonSecretary;
        this.mTreasurer = mTreasurer;
        this.mClinicalSecretary = mClinicalSecretary;
        this.mRepresentitiveToFogsi = mRepresentitiveToFogsi;
        this.mShirodkarsOrationPresenter = mShirodkarsOrationPresenter;
        this.mShirodkarsOration = mShirodkarsOration;
        this.mLegalAdvisor = mLegalAdvisor;
        this.misDeleted = misDeleted;
        this.trusty = trusty;
        // The parameter names differ from the capitalised field names only in case, so each
        // parameter still maps to exactly one field here.
        this.AmogsRepresentive = amogsRepresentive;
        this.WebSiteCo = webSiteCo;
    }
}
