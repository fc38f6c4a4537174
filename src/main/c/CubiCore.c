int cubicore_placeholder;
