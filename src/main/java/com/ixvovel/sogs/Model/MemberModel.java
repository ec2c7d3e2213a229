/*
 * Carries one member's profile: personal details, contact numbers, qualifications and an image
 * reference, all as strings except the integer id. Callers either build an empty instance and fill
 * it through setters, or use the twelve-argument constructor for the subset it covers and set the
 * rest afterwards. The fields are package-private, so other classes in this package can read and
 * write them directly without the accessors.
 */
package com.ixvovel.sogs.Model;

public class MemberModel {
    String memberName;
    /**
     * Age and date of birth are stored independently as given, and nothing keeps them consistent
     * with each other.
     */
    String memberAge;
    String memberDOB;
    String memberAddr;
    String memberGender;
    String memberTown;
    /**
     * Mobile and office numbers, pincode and email are stored as raw text with no format
     * validation.
     */
    String memberMobileNo;
    String memberOfficeTelNo;
    String memberPincode;
    String memberEmailId;
    String memberQualification;
    String memberYOP;
    String memberMMCNo;
    String memberPresentStatus;
    String memberPlaceOfWork;
    String memberImage;

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberAge() {
        return memberAge;
    }

    public void setMemberAge(String memberAge) {
        this.memberAge = memberAge;
    }

    public String getMemberDOB() {
        return memberDOB;
    }

    public void setMemberDOB(String memberDOB) {
        this.memberDOB = memberDOB;
    }

    public String getMemberAddr() {
        return memberAddr;
    }

    public void setMemberAddr(String memberAddr) {
        this.memberAddr = memberAddr;
    }

    public String getMemberGender() {
        return memberGender;
    }

    public void setMemberGender(String memberGender) {
        this.memberGender = memberGender;
    }

    public String getMemberTown() {
        return memberTown;
    }

    public void setMemberTown(String memberTown) {
        this.memberTown = memberTown;
    }

    public String getMemberOfficeTelNo() {
        return memberOfficeTelNo;
    }

    public void setMemberOfficeTelNo(String memberOfficeTelNo) {
        this.memberOfficeTelNo = memberOfficeTelNo;
    }

    public String getMemberMobileNo() {
        return memberMobileNo;
    }

    public void setMemberMobileNo(String memberMobileNo) {
        this.memberMobileNo = memberMobileNo;
    }

    public String getMemberPincode() {
        return memberPincode;
    }

    public void setMemberPincode(String memberPincode) {
        this.memberPincode = memberPincode;
    }

    public String getMemberEmailId() {
        return memberEmailId;
    }

    public void setMemberEmailId(String memberEmailId) {
        this.memberEmailId = memberEmailId;
    }

    public String getMemberQualification() {
        return memberQualification;
    }

    public void setMemberQualification(String memberQualification) {
        this.memberQualification = memberQualification;
    }

    public String getMemberYOP() {
        return memberYOP;
    }

    public void setMemberYOP(String memberYOP) {
        this.memberYOP = memberYOP;
    }

    public String getMemberMMCNo() {
        return memberMMCNo;
    }

    public void setMemberMMCNo(String memberMMCNo) {
        this.memberMMCNo = memberMMCNo;
    }

    public String getMemberPresentStatus() {
        return memberPresentStatus;
    }

    public void setMemberPresentStatus(String memberPresentStatus) {
        this.memberPresentStatus = memberPresentStatus;
    }

    public String getMemberPlaceOfWork() {
        return memberPlaceOfWork;
    }

    public void setMemberPlaceOfWork(String memberPlaceOfWork) {
        this.memberPlaceOfWork = memberPlaceOfWork;
    }

    public String getMemberImage() {
        return memberImage;
    }

    public void setMemberImage(String memberImage) {
        this.memberImage = memberImage;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    /**
     * Declared after the accessors but initialised like any other field: it is 0 until set by the
     * constructor or setMemberId.
     */
    int memberId;

    /**
     * Apart from the id, the parameters are all Strings taken by position, so swapping two of them
     * (for example gender and town) still compiles and stores values in the wrong fields.
     * memberAddr, memberYOP, memberPresentStatus, memberPlaceOfWork and memberImage are not
     * parameters and stay null until their setters are called.
     */
    public MemberModel(int memberId, String memberName, String memberAge, String memberDOB,  String memberGender, String memberTown, String memberMobileNo, String memberOfficeTelNo, String memberPincode,
                       String memberEmailId,  String memberQualification, String memberMMCNo){
        this.memberId = memberId;
        this.memberName = memberName;
        this.memberAge = memberAge;
        this.memberDOB = memberDOB;
        this.memberGender = memberGender;
        this.memberTown = memberTown;
        this.memberMobileNo = memberMobileNo;
        this.memberOfficeTelNo = memberOfficeTelNo;
        this.memberPincode = memberPincode;
        this.memberEmailId = memberEmailId;
        this.memberQualification = memberQualification;
        this.memberMMCNo = memberMMCNo;
    }

    /**
     * Leaves every String field null and memberId at 0, so callers must populate it through the
     * setters before reading values.
     */
    public MemberModel() {

    }
}
