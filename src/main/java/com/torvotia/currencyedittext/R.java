package com.torvotia.currencyedittext;

public final class R {

	private R() {
	}

	public static final class attr {
		private attr() {
		}

		public static int allow_negative_values = 0x7f030029;
		public static int decimal_digits = 0x7f03006b;
	}

	public static final class string {
		private string() {
		}

		public static int app_name = 0x7f0d0028;
	}

	public static final class styleable {
		private styleable() {
		}

		public static int[] CurrencyEditText = { 0x7f030029, 0x7f03006b };
		public static int CurrencyEditText_allow_negative_values = 0;
		public static int CurrencyEditText_decimal_digits = 1;
	}

}
