package com.brarelor.app.module.member.model;

import java.io.Serializable;

/**
 * A member's visit detail, handed to the edit screen as the "arrivalData" extra. No caller reads
 * its members, so it declares none.
 */
public class ArrivalDetailData implements Serializable {
}
