package com.brarelor.app.module.tools.model;

/**
 * Recharge detail carried by PayEnvent. No code fills or reads it yet, so it holds nothing.
 */
public class RechargeData {
}
