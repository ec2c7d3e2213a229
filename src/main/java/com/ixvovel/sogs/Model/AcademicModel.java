/*
 * Holds one academic event record as plain mutable fields. It is built either empty and filled
 * through setters, or all at once through the seven-argument constructor. Dates and fees are kept
 * as the strings supplied, with no parsing or checks.
 */
package com.ixvovel.sogs.Model;

public class AcademicModel {

    private int Id;
    private String AcademicName;
    private String AcademicDescription;
    private String SpeakerName;
    private String StartDate;
    private String Fees;
    /**
     * Active flag held as an int; it stays 0 when built with the no-argument constructor, since
     * nothing sets it there.
     */
    private int IsActive;

    public AcademicModel(){

    }

    public int getIsActive() {
        return IsActive;
    }

    public void setIsActive(int isActive) {
        IsActive = isActive;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getAcademicName() {
        return AcademicName;
    }

    public void setAcademicName(String academicName) {
        AcademicName = academicName;
    }

    public String getAcademicDescription() {
        return AcademicDescription;
    }

    public void setAcademicDescription(String academicDescription) {
        AcademicDescription = academicDescription;
    }

    public String getSpeakerName() {
        return SpeakerName;
    }

    public void setSpeakerName(String speakerName) {
        SpeakerName = speakerName;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getFees() {
        return Fees;
    }

    public void setFees(String fees) {
        Fees = fees;
    }

    public AcademicModel(int id, String academicName, String academicDescription, String speakerName, String startDate, String fees, int IsActive) {
        Id = id;
        AcademicName = academicName;
        AcademicDescription = academicDescription;
        SpeakerName = speakerName;
        StartDate = startDate;
        Fees = fees;
        // The parameter shares the field's name, so this. is needed; a bare IsActive = IsActive
        // would assign the parameter to itself and leave the field at 0.
        this.IsActive = IsActive;
    }
}
