/*
 * Serializable holder for one equipment register. It carries the register's identifiers, its
 * allowed reading range, the previous reading and its date, and the value entered for submission.
 * Instances sort by register id.
 */
package wit.edp.edpmobile.commons.network.objects;

import java.io.Serializable;
import java.util.Date;

/**
 * This class represents the information about an equipment of a contract.
 */
public class EquipmentInfo implements Serializable, Comparable<EquipmentInfo> {

  /**
   * Fixed so that serialized instances keep deserializing as long as the field layout stays
   * compatible.
   */
  private static final long serialVersionUID = 4060926734602928658L;
  private String mSerialNumber;
  private String mMaterialNumber;
  private String mRegisterId;
  private String mRegisterType;
  private int mMinimumResult;
  private int mMaximumResult;
  /**
   * Written by setReadingToSubmit and read by getReadingToSubmit.
   */
  private int mCurrentValue;
  private int mPrevValue;
  private Date mPrevDate;

  public void setSerialNumber(String serialNumber) {
    mSerialNumber = serialNumber;
  }

  public void setMaterialNumber(String materialNumber) {
    mMaterialNumber = materialNumber;
  }

  public void setRegisterId(String registerId) {
    mRegisterId = registerId;
  }

  public void setRegisterType(String registerType) {
    mRegisterType = registerType;
  }

  public void setMinimumResult(int minResult) {
    mMinimumResult = minResult;
  }

  public void setMaximumResult(int maxResult) {
    mMaximumResult = maxResult;
  }

  public void setPreviousDate(Date date) {
    mPrevDate = date;
  }

  public void setPreviousValue(int value) {
    mPrevValue = value;
  }

  public void setReadingToSubmit(int value) {
    mCurrentValue = value;
  }

  public String getSerialNumber() {
    return mSerialNumber;
  }

  public String getMaterialNumber() {
    return mMaterialNumber;
  }

  public String getRegisterId() {
    return mRegisterId;
  }

  public String getRegisterType() {
    return mRegisterType;
  }

  public int getMinimum() {
    return mMinimumResult;
  }

  public int getMaximum() {
    return mMaximumResult;
  }

  public Date getPreviousDate() {
    return mPrevDate;
  }

  public int getPreviousValue() {
    return mPrevValue;
  }

  public int getReadingToSubmit() {
    return mCurrentValue;
  }

  /**
   * Compares register ids as strings, so "10" sorts before "9". A null id on either side throws
   * NullPointerException.
   */
  @Override
  public int compareTo(EquipmentInfo another) {
    return mRegisterId.compareTo(another.mRegisterId);
  }

}
