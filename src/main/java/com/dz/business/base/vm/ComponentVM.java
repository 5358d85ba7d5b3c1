package com.dz.business.base.vm;

/**
 * 组件层统一继承的 ViewModel。
 * 关键参数：无额外参数，沿用 {@link BaseVM}。
 */
public class ComponentVM extends BaseVM {
}
