/*
 * Pairs an old value and a new value of the same type T, each with a plain getter and setter.
 */
package com.sytevo.intelligentparking.bean;

public class PackVO<T> {

  private T oldVo;
  private T newVo;

  public T getNewVo() {
    return newVo;
  }

  public void setNewVo(T newVo) {
    this.newVo = newVo;
  }

  public T getOldVo() {
    return oldVo;
  }

  public void setOldVo(T oldVo) {
    this.oldVo = oldVo;
  }
}
